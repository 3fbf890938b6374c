package com.melretec.networkingcore.utils

import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.exception.NetworkingException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.exception.toNetworkException
import com.melretec.networkingcore.service.Service
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * Pairs a successful response with its body (null when the body is empty). A non-2xx response
 * errors the Single with an [HttpException].
 */
fun <T> Single<Response<T>>.createPairOfNetworkResponseAndBody(): Single<Pair<Response<T>, T?>> =
    flatMap { response ->
        if (response.isSuccessful) Single.just(response to response.body())
        else Single.error(HttpException(response))
    }

/**
 * Maps the body with [transform]. A missing body, a null result, or a result that [isEmpty] calls
 * empty is reported to the error source and errors the Single with
 * [NetworkingException.EmptyResponseException].
 */
fun <T, R : Any> Single<Pair<Response<T>, T?>>.reportEmptyBodyIfNeeded(
    transform: T.() -> R?,
    isEmpty: R.() -> Boolean = { false },
    requester: Service,
    networkErrorSource: NetworkErrorSource,
): Single<R> = flatMap { (response, body) ->
    val result = body?.transform()
    if (result != null && !result.isEmpty()) {
        Single.just(result)
    } else {
        val url = runCatching { UrlRedactor.getSanitizedUrl(response) }.getOrNull()
        val empty = NetworkingException.EmptyResponseException(requester, url)
        networkErrorSource.report(
            RichNetworkingException(
                url = url,
                isSplunk = requester == Service.SPLUNK,
                report = empty.message,
                networkingException = empty.toNetworkException(),
            )
        )
        Single.error(empty)
    }
}
