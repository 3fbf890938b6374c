/*
 * Fetches flyers of one country with the newest generation's coroutine requests. Each call builds
 * its path part with path and hands it to the endpoint with baseUrlProvider(), the request key and
 * the environment from BaseRequestCoroutine. makeRequest receives the call, a data mapper and the
 * entry count. getFlyer reads a single flyer, while getFlyersByRetailer and getFlyers share flyers
 * and differ only in sending a limit or a radius.
 */
package com.melretec.networking.service.flyer

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.flyer.endpoints.FlyerEndpoints

import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.utils.LatLngUtils

/** Flyers of one country. */
internal class FlyerServiceImpl(
    private val endpoints: FlyerEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), FlyerService {

    /**
     * The flyer type this service reports to BaseRequestCoroutine.
     */
    override val serviceType = ServiceType.FLYER

    /**
     * Client id, the locale from config, a slash, then [part].
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /**
     * Keeps the first flyer, or null when data is empty; for flyer 42 the part is
     * "flyers/42.json".
     */
    override suspend fun getFlyer(flyerId: Int) = makeRequest(
        { endpoints.fetchFlyer(baseUrlProvider(), path("flyers/$flyerId.json"), requestKey, environment) },
        { it.data.firstOrNull()?.flyer },
        { it.data.size },
    )

    /**
     * limit is passed by name, so radius keeps its null default.
     */
    override suspend fun getFlyersByRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int) =
        flyers("retailers/$retailerId/flyers.json", latitude, longitude, limit = limit)

    /**
     * LatLngUtils turns the position into one string. Each caller here sets exactly one of limit
     * and radius and leaves the other null, and every data entry is unwrapped to its flyer.
     */
    private suspend fun flyers(part: String, latitude: Double, longitude: Double, limit: Int? = null, radius: Int? = null) = makeRequest(
        { endpoints.fetchFlyers(baseUrlProvider(), path(part), requestKey, environment, LatLngUtils.toLatLngString(latitude, longitude), limit, radius) },
        { response -> response.data.map { it.flyer } },
        { it.data.size },
    )

    /** The flyers of one store of a retailer, within [range] of the position. */
    override suspend fun getFlyers(retailerId: Int, storeId: Int, latitude: Double, longitude: Double, range: Int) =
        flyers("retailers/$retailerId/stores/$storeId/flyers.json", latitude, longitude, radius = range)
}
