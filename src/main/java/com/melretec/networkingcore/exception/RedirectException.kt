package com.melretec.networkingcore.exception

/**
 * Exception used when an HTTP request returns a 3xx HTTP status code.
 * @property statusCode HTTP status code from the network response.
 * @param message message for the response.
 *
 * @suppress
 */
internal class RedirectException(statusCode: Int, message: String, cause: Throwable?) :
    NetworkException.HttpStatusException(statusCode, message, cause)
