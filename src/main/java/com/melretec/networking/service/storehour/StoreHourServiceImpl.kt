/*
 * Fetches one store's opening hours through the coroutine stack and returns a Result built by
 * BaseRequestCoroutine.makeRequest. The URL is the provider's base URL followed by a path of
 * client id, locale and the store hours resource. The path goes to the endpoint together with the
 * request key and the environment name.
 */
package com.melretec.networking.service.storehour

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.storehour.endpoints.StoreHourEndpoints

import com.melretec.networking.service.storehour.response.StoreHourDTO

/** Store opening hours of one country. */
internal class StoreHourServiceImpl(
    private val endpoints: StoreHourEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), StoreHourService {

    override val serviceType = ServiceType.STORE_HOUR

    /**
     * No separator is put between clientId and the locale, only before part. With an empty
     * clientId and locale "it_it", path("x") gives "it_it/x".
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /**
     * The first lambda performs the call, the second unwraps each StoreHourWrapper into its DTO,
     * and the third counts the raw entries. The count therefore equals the size of the mapped
     * list.
     */
    override suspend fun getStoreHours(storeId: Int) = makeRequest(
        { endpoints.fetchStoreHours(baseUrlProvider(), path("stores/$storeId/store_hours.json"), requestKey, environment) },
        { response -> response.data.map { it.data } },
        { it.data.size },
    )
}
