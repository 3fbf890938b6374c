package com.melretec.networkingcore.service.coroutines

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildBasicAuthHeader
import com.melretec.networkingcore.exception.NetworkingException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.exception.toNetworkException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.CountryDependentService
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.Service.SPLUNK
import com.melretec.networkingcore.utils.UrlRedactor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * Base of the coroutine services: the same request parts as the Rx BaseService, and
 * [makeRequest], which runs a call and maps its body to a Result. Failures are handed to
 * [callbackError] and returned as a failure.
 */
abstract class BaseService(
    apiBaseUrlProvider: ApiBaseUrlProvider,
    override val country: Country,
    private val userAgentProvider: UserAgentProvider,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    apiKeyProvider: ApiKeyProvider,
    private val callbackError: (RichNetworkingException) -> Unit,
) : CountryDependentService {

    /** The service named in reported errors. */
    abstract fun getRequester(): Service

    protected val baseUrl: String = apiBaseUrlProvider.getBaseUrl()

    protected val authorization: String =
        buildBasicAuthHeader(userAndPasswordProvider.getUser(), userAndPasswordProvider.getPassword())

    protected val key: String = apiKeyProvider.getApiKey()

    protected fun getUserAgent(): String = userAgentProvider.getUserAgent(country)

    /**
     * Runs [request] on the IO dispatcher. A non-2xx status fails with the matching
     * NetworkException; a missing body, a null [listMapper] result or a [countMapper] of 0 fails
     * with [NetworkingException.EmptyResponseException].
     */
    protected suspend fun <T, R> makeRequest(
        request: suspend () -> Response<T>,
        listMapper: T.() -> R?,
        countMapper: T.() -> Int,
    ): Result<R> = try {
        val response = withContext(Dispatchers.IO) { request() }
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        val result = body?.listMapper()
        if (body == null || result == null || body.countMapper() == 0) {
            val url = runCatching { UrlRedactor.getSanitizedUrl(response) }.getOrNull()
            val empty = NetworkingException.EmptyResponseException(getRequester(), url)
            callbackError(
                RichNetworkingException(url, getRequester() == SPLUNK, empty.message, empty.toNetworkException())
            )
            Result.failure(empty)
        } else {
            Result.success(result)
        }
    } catch (throwable: Throwable) {
        if (throwable is kotlinx.coroutines.CancellationException) throw throwable
        val networkException = throwable.toNetworkException()
        val url = (throwable as? HttpException)?.response()?.let {
            runCatching { UrlRedactor.getSanitizedUrl(it) }.getOrNull()
        }
        callbackError(RichNetworkingException(url, getRequester() == SPLUNK, null, networkException))
        Result.failure(networkException)
    }
}
