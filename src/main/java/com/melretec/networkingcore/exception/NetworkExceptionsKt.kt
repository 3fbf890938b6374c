/*
 * Maps any throwable into the NetworkException hierarchy and adds API context. toNetworkException
 * sends Retrofit HttpExceptions through createStatusException, turns JSON syntax errors into parse
 * failures, passes ItemNotFoundException through and wraps everything else as unknown.
 * toRichException then attaches a sanitized URL taken from the cause's response.
 */
package com.melretec.networkingcore.exception

import com.google.gson.JsonSyntaxException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.utils.UrlRedactor
import retrofit2.HttpException

/**
 * Attempt to extract the url of an HttpException's response, returning null if impossible
 */
private fun NetworkException.extractErrorBody(): String? {
    // Only an HttpException cause carries a response; any other cause gives a null url.
    return if (cause is HttpException) {
        try {
            (cause as HttpException).response()?.let { UrlRedactor.getSanitizedUrl(it) }
        } catch (e: Exception) {
            // A failure while reading or sanitizing the response gives null instead of
            // propagating.
            null
        }
    } else null
}

internal fun createStatusException(code: Int, message: String, cause: Throwable?): NetworkException {
    // A 404 falls in 400..499 and becomes a ClientErrorException; codes outside 300..599, such as
    // 200 or -1, get the base HttpStatusException.
    return when (code) {
        in 300..399 -> RedirectException(code, message, cause)
        in 400..499 -> ClientErrorException(code, message, cause)
        in 500..599 -> ServerErrorException(code, message, cause)
        else -> NetworkException.HttpStatusException(code, message, cause)
    }
}

private fun fromHttpException(throwable: HttpException): NetworkException =
    createStatusException(throwable.code(), throwable.message(), throwable)

private fun fromJsonSyntax(throwable: JsonSyntaxException): NetworkException =
    NetworkException.ParseFailureException(
        throwable.message ?: "Some problem occurred parsing the response",
        throwable
    )

/**
 * Convert some throwable into a NetworkException [NetworkException]
 */
fun Throwable.toNetworkException(): NetworkException {
    // Other NetworkException subtypes reach the else branch and are wrapped as unknown.
    return when (this) {
        is HttpException -> fromHttpException(this)
        is JsonSyntaxException -> fromJsonSyntax(this)
        is NetworkException.ItemNotFoundException -> this
        else -> NetworkException.UnknownNetworkException(this)
    }
}

/**
 * Convert some [NetworkException] which also includes some API context to a [RichNetworkingException]
 */
fun NetworkException.toRichException(
    serviceType: ServiceType,
): RichNetworkingException =
    RichNetworkingException(
        url = extractErrorBody(),
        networkingException = this,
        isSplunk = serviceType == ServiceType.SPLUNK,
    )
