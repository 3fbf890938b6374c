/*
 * Fetches the product linked to one flyer gib, for the service's country and language. The call
 * builds a full URL from the base URL, the country's language and the flyer gib id. It passes the
 * Retrofit request to makeRequest, inherited from BaseService. It then reduces the wrapped list
 * body to the first entry's item and takes the count from the list size.
 */
package com.melretec.networking.coroutines.service.productproducts

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.productproducts.endpoints.ProductProductsEndPoints
import com.melretec.networking.service.productproducts.response.ProductProductDTO
import com.melretec.networkingcore.language

/**
 * The product of a flyer gib of a country; a response without an item fails as empty.
 */
internal class ProductProductsService(
    private val endPoints: ProductProductsEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    ProductProductServiceDao {

    /**
     * Identifies this service to BaseService as the product-products requester.
     */
    override fun getRequester() = Service.PRODUCT_PRODUCTS

    /**
     * Only the first entry of data is read: a second entry still raises the count from
     * countMapper, but its item is dropped. Example: flyer gib "abc" with language "de" requests
     * baseUrl + "de/flyer_gibs/abc/product_products.json".
     */
    override suspend fun getProductProduct(flyerGibId: String) = makeRequest(
        request = { endPoints.getProductProduct("$baseUrl${country.language}/flyer_gibs/$flyerGibId/product_products.json", authorization, getUserAgent(), key) },
        listMapper = { data.firstOrNull()?.item },
        countMapper = { data.size }
    )
}
