/*
 * Fetches one product brand by id. The service builds the URL from baseUrl, the language and the
 * id, calls ProductBrandsEndPoints with the credentials, and gives makeRequest a mapper that
 * reduces the list to a single ProductBrandDTO. Every constructor argument except endPoints goes
 * to BaseService in that class's own order.
 */
package com.melretec.networking.coroutines.service.productbrands

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.productbrands.endpoints.ProductBrandsEndPoints
import com.melretec.networking.service.productbrands.response.ProductBrandDTO
import com.melretec.networkingcore.language

/**
 * Product brands of a country; a response without an item fails as empty.
 */
internal class ProductBrandsService(
    private val endPoints: ProductBrandsEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    ProductBrandsServiceDao {

    /**
     * Overrides BaseService's getRequester with this service's constant.
     */
    override fun getRequester() = Service.PRODUCT_BRANDS

    /**
     * For brandId "42" the URL is baseUrl + language + "/product_brands/42.json". listMapper takes
     * the first wrapper's item and ignores the rest, while countMapper counts every wrapper, so
     * two entries give the first item and a count of 2.
     */
    override suspend fun getProductBrand(brandId: String) = makeRequest(
        request = { endPoints.getProductBrand("$baseUrl${country.language}/product_brands/$brandId.json", authorization, getUserAgent(), key) },
        listMapper = { data.firstOrNull()?.item },
        countMapper = { data.size }
    )
}
