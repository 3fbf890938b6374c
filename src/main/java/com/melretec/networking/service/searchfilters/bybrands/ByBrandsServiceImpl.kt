/*
 * Wires the by-brand search filters endpoints to the coroutine request base for one country. It
 * passes its dependencies to the base class in the base's own order. It adds only the service type
 * and declares no request or path helper.
 */
package com.melretec.networking.service.searchfilters.bybrands

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.searchfilters.endpoints.ByBrandsEndpoints

/** Search filters by brand of one country; it takes the country before the credentials. */
internal class ByBrandsServiceImpl(
    private val endpoints: ByBrandsEndpoints,
    country: Country,
    apiEndpoint: ApiEndpoint,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), ByBrandsService {

    /**
     * Uses the same ServiceType as SearchFiltersServiceImpl; this class has no separate by-brand
     * value.
     */
    override val serviceType = ServiceType.SEARCH_FILTERS
}
