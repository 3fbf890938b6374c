/*
 * Fetches a product's attributes, one page at a time, and their total count from the remote
 * product_attributes endpoints. Each method hands makeRequest from BaseRequestCoroutine a block
 * that calls ProductAttributesApi, plus a transform and a statusCode function that both read the
 * returned NetworkResponse. URLs combine clientId, the locale derived from config and the product
 * id. The base URL is read from baseUrlProvider on every request.
 */
package com.melretec.networking.service.productattributes

import com.melretec.core.Country
import com.melretec.networking.service.productattributes.endpoints.ProductAttributesApi
import com.melretec.networking.service.productattributes.response.ProductAttribute
import com.melretec.networking.service.productattributes.response.ProductAttributeDto
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.dto.NetworkResponse
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo

class ProductAttributesRemoteService(
    private val api: ProductAttributesApi,
    endpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environment: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit
) : BaseRequestCoroutine(baseUrlProvider, country, config, endpoint, environment, onError), ProductAttributesService {

    override val serviceType = ServiceType.PRODUCT_ATTRIBUTES

    /**
     * Asks for the given page with a fixed limit of 100, passing page through unchanged;
     * statusCode reports how many items that page actually held.
     */
    override suspend fun fetchAttributes(productId: Long, page: Int) =
        makeRequest(
            block = {
                api.getAttributes(
                    url = "$clientId${countryToLocale(config)}/product_products/$productId/product_attributes.json",
                    clientId = requestKey,
                    baseUrl = baseUrlProvider(),
                    environment = environment,
                    page = page,
                    limit = 100
                )
            },
            transform = ::toAttributeList,
            statusCode = ::countItemsInPage
        )

    /**
     * The count comes from response metadata, while statusCode still reports the size of the data
     * list, the same measure countItemsInPage uses.
     */
    override suspend fun fetchAttributeCount(productId: Long) =
        makeRequest(
            block = {
                api.getAttributeCount(
                    url = "$clientId${countryToLocale(config)}/product_products/$productId/product_attributes/count.json",
                    clientId = requestKey,
                    baseUrl = baseUrlProvider(),
                    environment = environment
                )
            },
            transform = ::extractTotalCount,
            statusCode = { dto -> dto.data.size }
        )

    /**
     * Null when metadata is absent; with totalCount 42 the result is 42 however many items data
     * holds.
     */
    private fun extractTotalCount(dto: NetworkResponse<ProductAttributeDto>): Int? =
        dto.metadata?.totalCount

    private fun countItemsInPage(dto: NetworkResponse<ProductAttributeDto>): Int =
        dto.data.size

    /**
     * Keeps only each entry's attribute, in the order the response lists them.
     */
    private fun toAttributeList(dto: NetworkResponse<ProductAttributeDto>): List<ProductAttribute> =
        dto.data.map { it.attribute }
}
