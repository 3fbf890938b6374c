/*
 * Wires the shared brand endpoints to the coroutine request base for one country. The base class
 * receives the URL provider, country, config, credentials, environment and error callback. This
 * class adds the service type and the same path builder as the other coroutine services, and it
 * declares no request.
 */
package com.melretec.networking.service.sharedbrand

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.sharedbrand.endpoints.SharedBrandEndpoints

/** Shared brands of one country. */
internal class SharedBrandServiceImpl(
    private val endpoints: SharedBrandEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), SharedBrandService {

    /**
     * Identifies this service to the base class as SHARED_BRAND.
     */
    override val serviceType = ServiceType.SHARED_BRAND

    /**
     * Builds clientId, then the config's locale, then "/" and the part, with no separator between
     * clientId and the locale.
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part
}
