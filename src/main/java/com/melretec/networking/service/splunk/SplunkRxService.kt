package com.melretec.networking.service.splunk

import com.melretec.core.Country
import com.melretec.networking.service.splunk.endpoints.SplunkEndPoints
import com.melretec.networking.service.splunk.requests.SplunkRequest
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.SplunkBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper
import com.melretec.networkingcore.service.CountryDependentService
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import io.reactivex.Completable

class SplunkRxService(
    private val endPoints: SplunkEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    override val country: Country,
    private val userAgentProvider: UserAgentProvider,
    private val splunkBaseUrlProvider: SplunkBaseUrlProvider,
    private val networkErrorSource: NetworkErrorSource
) : SplunkServiceDao, CountryDependentService {

    /**
     * Suppliers rather than stored strings, so the user agent is read for the country on every
     * request.
     */
    private val userAgentSupplier = { userAgentProvider.getUserAgent(country) }
    private val validMuidUserAgentSupplier = { userAgentProvider.getUserAgentIfMuidIsValid(country) }
    /**
     * Built on first use, then the same value is sent with every request from this instance.
     */
    private val authorization by lazy(AuthorizationInitializer(userAndPasswordProvider))

    private fun userAgentForClient(clientID: String): String =
            userAgentProvider.getUserAgentWithClientID(country, clientID)

    override fun sendFlyerView(splunkRequest: SplunkRequest, clientID: String): Completable {

        // An empty clientID falls back to the MUID user agent, which may be null.
        val muidUserAgent = when
        {
            clientID.isEmpty() -> validMuidUserAgentSupplier()
            else -> userAgentForClient(clientID)
        }
        return when {
            // With no usable user agent, nothing is sent and subscribers get a MuidNullException
            // that carries the event parameters.
            muidUserAgent == null || muidUserAgent.isEmpty() -> Completable.error { muidNullError(splunkRequest) }
            else -> ExceptionsMapper.mapNetworkErrors(
                endPoints.flyerView(
                    splunkBaseUrlProvider.loggingBaseUrlBaseUrl,
                    authorization,
                    muidUserAgent,
                    splunkRequest.parameters.mapKeys { it.key.value }
                ),
                networkErrorSource,
                service
            )
        }


    }

    override fun sendPrivacyPolicy(splunkRequest: SplunkRequest): Completable {
        // Unlike flyer views, there is no MUID check: the plain country user agent is always used.
        return ExceptionsMapper.mapNetworkErrors(
            endPoints.privacyPolicy(
                splunkBaseUrlProvider.privacyPolicyBaseUrl,
                authorization,
                userAgentSupplier(),
                splunkRequest.parameters.mapKeys { it.key.value }
            ),
            networkErrorSource,
            service
        )
    }

    /**
     * Tags errors mapped from these calls as coming from SPLUNK.
     */
    private val service: Service
        get() = Service.SPLUNK

    private fun muidNullError(splunkRequest: SplunkRequest) =
        MuidNullException("Flyer Viewed event not sent because MUID was null. Event params: ${splunkRequest.parameters}")
}
