/*
 * Fetches one product category of a country with coroutines. getCategory hands makeRequest three
 * lambdas: the fetch call with the base URL, path, request key and environment, then a picker for
 * the first entry's category, then the entry count.
 */
package com.melretec.networking.service.productcategories

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.productcategories.endpoints.ProductCategoriesEndpoints

import com.melretec.networking.service.productcategories.response.ProductCategoryDTO

/** Product categories of one country. */
internal class ProductCategoriesServiceImpl(
    private val endpoints: ProductCategoriesEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), ProductCategoriesService {

    override val serviceType = ServiceType.PRODUCT_CATEGORIES

    /**
     * For categoryId "7" this yields clientId, then the locale, then "/product_categories/7.json",
     * with nothing put between clientId and the locale.
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /**
     * firstOrNull yields null rather than throwing when data is empty, and a wrapper with no item
     * also yields null.
     */
    override suspend fun getCategory(categoryId: String) = makeRequest(
        { endpoints.fetch(baseUrlProvider(), path("product_categories/$categoryId.json"), requestKey, environment) },
        { it.data.firstOrNull()?.item },
        { it.data.size },
    )
}
