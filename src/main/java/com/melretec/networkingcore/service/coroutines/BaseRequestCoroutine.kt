package com.melretec.networkingcore.service.coroutines

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.buildBasicAuthHeader
import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.exception.toNetworkException
import com.melretec.networkingcore.exception.toRichException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.utils.UrlRedactor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * Base class providing low level helper functions for all network requests
 * using coroutine.
 *
 * @property baseUrlProvider [CoreConfig] provider for base url.
 * @property clientId client id required by requests.
 * @property config identifies country client for request.
 * @property serviceType [ServiceType] for request.
 * @property requestKey basic auth credentials for the API endpoint.
 * @property environment The host application environment
 * @property onError Lambda for client-specific handling of [RichNetworkingException]
 */
abstract class BaseRequestCoroutine(
    provider: BaseUrlProvider,
    val config: Country,
    coreConfig: CoreConfig,
    endpoint: ApiEndpoint,
    environmentInfo: EnvironmentInfo,
    private val onError: (RichNetworkingException) -> Unit
) {

    /**
     * This is a lambda, so the base url is read from coreConfig on each call rather than fixed at
     * construction.
     */
    protected val baseUrlProvider: () -> String = {
        // A config with no base URL of its own (the user agents) leaves it to the provider's setting.
        coreConfig.baseUrl(config).ifEmpty { provider.getBaseUrl() }
    }

    protected val clientId: String = provider.clientId

    abstract val serviceType: ServiceType

    protected val requestKey: String = buildBasicAuthHeader(
        username = endpoint.username,
        password = endpoint.password
    )

    protected val environment: String = environmentInfo.environment

    /**
     * Throws HttpException for a non-2xx status and also for a 2xx response with a null body. A
     * 2xx code later maps to a plain HttpStatusException.
     */
    private fun <T> requireBody(response: Response<T>): Pair<Response<T>, T> =
        response.body().takeIf { response.isSuccessful && it != null }?.let { response to it }
            ?: throw HttpException(response)

    private suspend fun <T> executeWithContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Response<T>
    ): Response<T> =
        withContext(context, block)

    /**
     * Every failure, including one thrown by transform, returns as Result.failure carrying a
     * NetworkException after onError has run once.
     */
    protected suspend fun <T, Z> makeRequest(
        block: suspend CoroutineScope.() -> Response<T>,
        transform: (T) -> Z?,
        statusCode: (T) -> Int = { -1 },
        context: CoroutineContext = Dispatchers.IO
    ): Result<Z> =
        kotlin.runCatching { executeWithContext(context, block) }
            .mapCatching { response -> requireBody(response) }
            .mapCatching { responseToBody ->
                responseToBody.validateBody(transform, statusCode)
            }
            .let { result ->
                // Failures are converted to a NetworkException and reported before being returned
                val throwable = result.exceptionOrNull() ?: return@let result
                // Converting before reporting means the rich exception given to onError wraps the
                // same instance the caller receives.
                val networkException: NetworkException = throwable.toNetworkException()
                reportError(networkException)
                Result.failure<Z>(networkException)
            }

    private fun <T, Z> Pair<Response<T>, T>.validateBody(
        transform: (T) -> Z?,
        statusCode: (T) -> Int
    ): Z {

        val (httpResponse, body) = this
        val result = transform(body)

        // The api key is redacted because this url ends up in the exception message.
        val url = UrlRedactor.redactApiKey(httpResponse.raw().request.url.toString())
        // Shown as "size" in the message; it is -1 when the caller gives no statusCode.
        val size = statusCode(body)

        // A null transform result becomes ItemNotFoundException. toNetworkException keeps this
        // exception as is, so its message survives.
        return result ?: throw NetworkException.ItemNotFoundException(
            message = "EmptyResponse for url:$url with size:$size and status code ${httpResponse.code()}",
            cause = HttpException(httpResponse)
        )
    }

    private fun invokeErrorCallback(networkingException: NetworkException, serviceType: ServiceType) {
        onError(networkingException.toRichException(serviceType))
    }

    fun reportError(networkingException: NetworkException) =
        invokeErrorCallback(networkingException, serviceType)
}
