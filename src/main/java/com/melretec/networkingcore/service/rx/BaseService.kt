package com.melretec.networkingcore.service.rx

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildBasicAuthHeader
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.CountryDependentService
import com.melretec.networkingcore.service.Service

/**
 * Base of the Rx services: everything a request of the backend carries for one country. URLs
 * are built as baseUrl + language + path, with the Basic-auth header, the user agent and the
 * "key" query parameter.
 */
abstract class BaseService(
    apiBaseUrlProvider: ApiBaseUrlProvider,
    override val country: Country,
    private val userAgentProvider: UserAgentProvider,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    apiKeyProvider: ApiKeyProvider,
) : CountryDependentService {

    /** The service named in reported errors. */
    abstract val requester: Service

    protected val baseUrl: String = apiBaseUrlProvider.getBaseUrl()

    protected val authorization: String =
        buildBasicAuthHeader(userAndPasswordProvider.getUser(), userAndPasswordProvider.getPassword())

    protected val key: String = apiKeyProvider.getApiKey()

    /** Read on every request, so a muid saved later is sent by the next call. */
    protected val getUserAgent: () -> String = { userAgentProvider.getUserAgent(country) }
}
