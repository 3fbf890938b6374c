/*
 * Fetches one product brand of a country with coroutines. getBrand hands makeRequest three
 * lambdas: the fetch call with the base URL, path, request key and environment, then a picker for
 * the first entry's brand, then the entry count.
 */
package com.melretec.networking.service.productbrands

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.productbrands.endpoints.ProductBrandsEndpoints

import com.melretec.networking.service.productbrands.response.ProductBrandDTO

/** Product brands of one country. */
internal class ProductBrandsServiceImpl(
    private val endpoints: ProductBrandsEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), ProductBrandsService {

    override val serviceType = ServiceType.PRODUCT_BRANDS

    /**
     * For brandId "42" this yields clientId, then the locale, then "/product_brands/42.json", with
     * nothing put between clientId and the locale.
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /**
     * firstOrNull yields null rather than throwing when data is empty, and a wrapper with no item
     * also yields null.
     */
    override suspend fun getBrand(brandId: String) = makeRequest(
        { endpoints.fetch(baseUrlProvider(), path("product_brands/$brandId.json"), requestKey, environment) },
        { it.data.firstOrNull()?.item },
        { it.data.size },
    )
}
