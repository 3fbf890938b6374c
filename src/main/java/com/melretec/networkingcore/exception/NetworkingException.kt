package com.melretec.networkingcore.exception

import com.melretec.networkingcore.service.Service

/**
 * Errors the Rx services give their subscribers beside the HTTP ones of [NetworkException].
 */
open class NetworkingException(message: String?, cause: Throwable? = null) : Throwable(message, cause) {

    /** The call succeeded but its body held nothing the caller asked for. */
    class EmptyResponseException(val service: Service, val url: String?) :
        NetworkingException("EmptyResponse from $service for url:$url")
}
