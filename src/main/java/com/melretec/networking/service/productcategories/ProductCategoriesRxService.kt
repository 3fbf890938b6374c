package com.melretec.networking.service.productcategories

import com.melretec.core.Country
import com.melretec.networking.service.productcategories.endpoints.ProductCategoriesEndPoints
import com.melretec.networking.service.productcategories.response.ProductCategoryDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded
import io.reactivex.Single

internal class ProductCategoriesRxService(
    private val endPoints: ProductCategoriesEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(
    apiBaseUrlProvider,
    country,
    userAgentProvider,
    userAndPasswordProvider,
    apiKeyProvider
),
    ProductCategoriesServiceDao {
    override fun getProductCategory(
        productCategoryId: String
    ): Single<ProductCategoryDTO> = with(ExceptionsMapper) {
        // For productCategoryId "7" this builds <baseUrl><language>/product_categories/7.json; key
        // is appended later as a query parameter.
        val url = baseUrl + getLanguage(country) +
                "/product_categories/" + productCategoryId + ".json"
        // The user agent is read on every call rather than cached.
        val userAgent = getUserAgent()
        // Only the first entry of data is returned; Kotlin's first() throws NoSuchElementException
        // when data is empty.
        endPoints.getProductCategory(url, authorization, userAgent, key)
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.first().item },
                requester = requester,
                networkErrorSource = networkErrorSource
            ).mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Passed to both reportEmptyBodyIfNeeded and mapNetworkErrors to identify this service.
     */
    override val requester: Service
        get() = Service.PRODUCT_CATEGORIES
}
