/*
 * Fetches one product category by id. The service builds the URL from baseUrl, the country's
 * language and the id, calls ProductCategoriesEndPoints with the credentials, and gives
 * makeRequest a mapper that reduces the list to one ProductCategoryDTO. Every constructor argument
 * except endPoints goes to BaseService, whose parameter order differs from this constructor's.
 */
package com.melretec.networking.coroutines.service.productcategories

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.productcategories.endpoints.ProductCategoriesEndPoints
import com.melretec.networking.service.productcategories.response.ProductCategoryDTO
import com.melretec.networkingcore.language

/**
 * Product categories of a country; a response without an item fails as empty.
 */
internal class ProductCategoriesService(
    private val endPoints: ProductCategoriesEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    ProductCategoriesServiceDao {

    /**
     * Overrides BaseService's getRequester, and the value is distinct among the sibling services.
     */
    override fun getRequester() = Service.PRODUCT_CATEGORIES

    /**
     * For id "9" the URL is baseUrl + language + "/product_categories/9.json". Only the first
     * wrapper's item is returned, and countMapper still counts all entries, so three entries give
     * the first item and a count of 3, while none gives null and a count of 0.
     */
    override suspend fun getProductCategory(productCategoryId: String) = makeRequest(
        request = { endPoints.getProductCategory("$baseUrl${country.language}/product_categories/$productCategoryId.json", authorization, getUserAgent(), key) },
        listMapper = { data.firstOrNull()?.item },
        countMapper = { data.size }
    )
}
