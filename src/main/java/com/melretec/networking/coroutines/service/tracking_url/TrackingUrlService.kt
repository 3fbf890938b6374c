package com.melretec.networking.coroutines.service.tracking_url

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.tracking_url.endpoint.TrackingUrlEndPoints

/** The tracking URL DAO is the tracking URL service interface the newest generation names. */
typealias TrackingUrlServiceDao = com.melretec.networking.service.tracking_url.TrackingUrlService

/** The factory's proxy is the delegating service: it swaps the service with setDelegate. */
internal typealias TrackingUrlServiceDaoProxy = DelegatingTrackingUrlService

/**
 * Hits a tracking (pixel) URL as given, uncached, with the API base URL as referer; only the
 * status counts.
 */
internal class TrackingUrlService(
    private val endPoints: TrackingUrlEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    TrackingUrlServiceDao {

    override fun getRequester() = Service.TRACKING_URL

    override suspend fun fetchTrackingUrl(urlString: String): Result<Unit> =
        makeRequest(request = { endPoints.getTrackingUrl(baseUrl, urlString) }, listMapper = { Unit }, countMapper = { 1 })
}
