/*
 * Requests a tracking URL through TrackingUrlEndpoint, using makeRequest from
 * BaseRequestCoroutine, and reports only whether the request succeeded, as a Result<Unit>. Every
 * constructor argument except the endpoint is passed straight to the base class, which supplies
 * makeRequest and baseUrlProvider. The response body is never read: any successful response
 * becomes Unit.
 */
package com.melretec.networking.coroutines.service.tracking_url

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.tracking_url.endpoint.TrackingUrlEndpoint
import com.melretec.networking.service.tracking_url.TrackingUrlService
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo

internal class TrackingUrlServiceImpl(
    private val endpoint: TrackingUrlEndpoint,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit
) : TrackingUrlService, BaseRequestCoroutine(
    baseUrlProvider,
    country,
    config,
    apiEndpoint,
    environmentInfo,
    onError
) {

    /**
     * Identifies this service to the base class as the tracking URL service.
     */
    override val serviceType: ServiceType = ServiceType.TRACKING_URL

    override suspend fun fetchTrackingUrl(urlString: String): Result<Unit> {
        // baseUrlProvider() is invoked inside the request lambda, so each request uses the base
        // URL current when it runs; the second lambda replaces a successful response with Unit.
        return makeRequest({ endpoint.getTrackingUrl(baseUrlProvider(), urlString) }, {
            Unit
        })
    }
}
