/*
 * Fetches the privacy policy of one country through BaseRequestCoroutine.makeRequest, which gets
 * three lambdas. The first is the endpoint call with the base URL, the path, the request key and
 * the environment. The second selects the first policy entry and the third gives the size of the
 * data list. A response with no entries makes the selector yield null.
 */
package com.melretec.networking.service.gdpr

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.gdpr.endpoints.GdprEndpoints

import com.melretec.networking.service.gdpr.response.PrivacyPolicyDTO

/** The privacy policy (GDPR) of one country. */
internal class GdprServiceImpl(
    private val endpoints: GdprEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), GdprService {

    override val serviceType = ServiceType.PRIVACY_POLICY

    /**
     * Builds the part after the base URL, which for this service's one call is
     * "{clientId}{locale}/privacy_policies.json". clientId and the locale are joined with no
     * separator.
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /** The first privacy policy the backend lists. */
    override suspend fun getPrivacyPolicy() = makeRequest(
        { endpoints.fetchPrivacyPolicy(baseUrlProvider(), path("privacy_policies.json"), requestKey, environment) },
        { it.data.firstOrNull()?.data },
        { it.data.size },
    )
}
