package com.melretec.networkingcore.exception

/**
 * Exception used when an HTTP request returns a 4xx HTTP status code.
 * @property statusCode HTTP status code from the network response.
 * @param message message for the response.
 *
 * @suppress
 */
internal class ClientErrorException(statusCode: Int, message: String, cause: Throwable?) :
    NetworkException.HttpStatusException(statusCode, message, cause)
