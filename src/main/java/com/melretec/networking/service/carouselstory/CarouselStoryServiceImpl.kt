/*
 * Holds the per-country setup for carousel stories. BaseRequestCoroutine receives the base URL
 * provider, country, config, API endpoint, environment and error callback, while
 * CarouselStoryService declares no call and the endpoint interface declares none either, so the
 * class sends no request.
 */
package com.melretec.networking.service.carouselstory

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.carouselstory.endpoint.CarouselStoryEndpoints

/** Carousel stories of one country. */
internal class CarouselStoryServiceImpl(
    private val endpoints: CarouselStoryEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), CarouselStoryService {

    /**
     * The carousel-story type this service reports to BaseRequestCoroutine.
     */
    override val serviceType = ServiceType.CAROUSEL_STORY

    /**
     * Builds a path part the same way as the other services: client id, the locale from config, a
     * slash, then [part].
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part
}
