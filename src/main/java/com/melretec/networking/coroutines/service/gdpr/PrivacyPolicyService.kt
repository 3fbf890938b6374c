/*
 * Fetches the country's privacy policy with a request that has no id, only baseUrl, the language
 * and "/privacy_policies.json". makeRequest receives a mapper that reduces the list to a single
 * PrivacyPolicyDTO. Every constructor argument except endPoints goes to BaseService in that
 * class's own order. Because the class is internal, callers use it through
 * PrivacyPolicyServiceDao.
 */
package com.melretec.networking.coroutines.service.gdpr

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.gdpr.endpoints.PrivacyPolicyEndPoints
import com.melretec.networking.service.gdpr.response.PrivacyPolicyDTO
import com.melretec.networkingcore.language

/**
 * The privacy policy of a country: the first one the backend lists.
 */
internal class PrivacyPolicyService(
    private val endPoints: PrivacyPolicyEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    PrivacyPolicyServiceDao {

    /**
     * Overrides BaseService's getRequester with this service's constant.
     */
    override fun getRequester() = Service.PRIVACY_POLICY

    /**
     * listMapper keeps only the first wrapper's data, so three policies return the first while
     * countMapper still reports 3. An empty list makes the mapper yield null with a count of 0.
     */
    override suspend fun getPrivacyPolicy() = makeRequest(
        request = { endPoints.getPrivacyPolicy("$baseUrl${country.language}/privacy_policies.json", authorization, getUserAgent(), key) },
        listMapper = { data.firstOrNull()?.data },
        countMapper = { data.size }
    )
}
