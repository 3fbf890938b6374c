/*
 * Derives reporting data from a RichNetworkingException: its URL without the query, a short error
 * label for the wrapped network exception, and the HTTP status code when there is one.
 */
package it.jalvatia.android.utils.ext

import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.exception.RichNetworkingException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL

fun RichNetworkingException.stripQuery(): String? {
    return if (url.isNullOrEmpty()) {
        url
    } else {
        try {
            URL(url).run { "$protocol://$host$path" }
        } catch (ex: MalformedURLException) {
            // An unparsable URL is returned unchanged rather than failing.
            url
        }
    }
}

/**
 * Returns null for exception kinds and status codes that have no label.
 */
fun RichNetworkingException.getErrorLabel(): String? = when (val exception = networkingException) {
    is NetworkException.UnknownNetworkException -> {
        if (exception.cause is SocketTimeoutException) {
            "TIMEOUT ERROR"
        } else {
            "NETWORK ERROR"
        }
    }
    is NetworkException.HttpStatusException -> {
        // Only 301, 302 and 500 are labelled; any other status, such as 404, yields null.
        if (exception.statusCode == 301 || exception.statusCode == 302) {
            "REDIRECT ERROR"
        } else if (exception.statusCode == 500) {
            "SERVER ERROR"
        } else {
            null
        }
    }
    is NetworkException.ParseFailureException -> {
        "PARSE ERROR"
    }
    else -> null
}

fun RichNetworkingException.getHttpStatusCode(): Int? {
    return (networkingException as? NetworkException.HttpStatusException)?.statusCode
}
