/*
 * Fetches one product of a country with coroutines, by product id under product_products.
 * getProduct hands makeRequest three lambdas: the fetch call with the base URL, path, request key
 * and environment, then a picker for the first entry's product, then the entry count.
 */
package com.melretec.networking.service.productproducts

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.productproducts.endpoints.ProductProductsEndpoints

import com.melretec.networking.service.productproducts.response.ProductProductDTO

/** Products of one country. */
internal class ProductProductsServiceImpl(
    private val endpoints: ProductProductsEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), ProductProductsService {

    override val serviceType = ServiceType.PRODUCT_PRODUCTS

    /**
     * For productId "42" this yields clientId, then the locale, then "/product_products/42.json",
     * with nothing put between clientId and the locale.
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /**
     * firstOrNull yields null rather than throwing when data is empty.
     */
    override suspend fun getProduct(productId: String) = makeRequest(
        { endpoints.fetch(baseUrlProvider(), path("product_products/$productId.json"), requestKey, environment) },
        { it.data.firstOrNull()?.item },
        { it.data.size },
    )
}
