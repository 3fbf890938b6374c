/*
 * Wires the store endpoints to the coroutine request base for one country. The base class receives
 * the URL provider, country, config, credentials, environment and error callback. This class adds
 * the service type and a path builder, and it declares no request of its own.
 */
package com.melretec.networking.service.store

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.store.endpoints.StoreEndpoints

/** Stores of one country. */
internal class StoreServiceImpl(
    private val endpoints: StoreEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), StoreService {

    /**
     * Identifies this service to the base class as STORE.
     */
    override val serviceType = ServiceType.STORE

    /**
     * Same path scheme as the other coroutine services: clientId + locale + "/" + part. For
     * "stores.json" that gives clientId + locale + "/stores.json".
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part
}
