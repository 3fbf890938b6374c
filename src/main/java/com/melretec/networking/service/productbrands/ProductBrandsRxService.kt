package com.melretec.networking.service.productbrands

import com.melretec.core.Country
import com.melretec.networking.service.productbrands.endpoints.ProductBrandsEndPoints
import com.melretec.networking.service.productbrands.response.ProductBrandDTO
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

internal class ProductBrandsRxService(
    private val endPoints: ProductBrandsEndPoints,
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
    ProductBrandsServiceDao {
    override fun getProductBrand(
        brandId: String
    ): Single<ProductBrandDTO> = with(ExceptionsMapper) {
        // For brandId "42" this builds <baseUrl><language>/product_brands/42.json; key is appended
        // later as a query parameter.
        val url = baseUrl + getLanguage(country) + "/product_brands/" + brandId + ".json"
        // The user agent is read on every call rather than cached.
        val userAgent = getUserAgent()
        // Only the first entry of data is returned; Kotlin's first() throws NoSuchElementException
        // when data is empty.
        endPoints.getProductBrands(url, authorization, userAgent, key)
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
        get() = Service.PRODUCT_BRANDS
}
