/*
 * Adds an error step to Rx Singles and Completables that converts each failure to a
 * NetworkException and reports it to a NetworkErrorSource. The member extensions serve Kotlin
 * callers inside a with(ExceptionsMapper) scope, and the @JvmName functions give Java callers
 * static-style entry points. The top-level Single extension spares callers the scope. All of them
 * end in report.
 */
package com.melretec.networkingcore.exception

import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.service.Service
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Turns the failures of a call into [NetworkException]s (an [NetworkingException] passes as is)
 * and reports each one, with the service and the redacted URL, to the error source.
 */
object ExceptionsMapper {

    fun <T> Single<T>.mapNetworkErrors(source: NetworkErrorSource, service: Service): Single<T> =
        onErrorResumeNext { throwable: Throwable -> Single.error(report(throwable, source, service)) }

    fun Completable.mapNetworkErrors(source: NetworkErrorSource, service: Service): Completable =
        onErrorResumeNext { throwable -> Completable.error(report(throwable, source, service)) }

    @JvmName("mapCompletableNetworkErrors")
    fun mapNetworkErrors(completable: Completable, source: NetworkErrorSource, service: Service): Completable =
        completable.mapNetworkErrors(source, service)

    @JvmName("mapSingleNetworkErrors")
    fun <T> mapNetworkErrors(single: Single<T>, source: NetworkErrorSource, service: Service): Single<T> =
        single.mapNetworkErrors(source, service)

    private fun report(throwable: Throwable, source: NetworkErrorSource, service: Service): Throwable {
        // An existing NetworkingException is returned unreported, so an EmptyResponseException
        // already reported by reportEmptyBodyIfNeeded is not reported twice.
        if (throwable is NetworkingException) return throwable
        val networkException = throwable.toNetworkException()
        // A URL exists only for an HttpException that has a response. A failing redactor yields
        // null instead of replacing the error.
        val url = (throwable as? HttpException)?.response()?.let {
            runCatching { com.melretec.networkingcore.utils.UrlRedactor.getSanitizedUrl(it) }.getOrNull()
        }
        source.report(
            RichNetworkingException(url = url, isSplunk = service == Service.SPLUNK, networkingException = networkException)
        )
        // Subscribers receive the converted exception, not the original throwable.
        return networkException
    }
}

/**
 * Inside with, the call resolves to the ExceptionsMapper member rather than to this function, so
 * it does not recurse.
 */
fun <T> Single<T>.mapNetworkErrors(source: NetworkErrorSource, service: Service): Single<T> =
    with(ExceptionsMapper) { mapNetworkErrors(source, service) }
