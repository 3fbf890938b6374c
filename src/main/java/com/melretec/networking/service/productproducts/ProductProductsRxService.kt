package com.melretec.networking.service.productproducts

import com.melretec.core.Country
import com.melretec.networking.service.productproducts.endpoints.ProductProductsEndPoints
import com.melretec.networking.service.productproducts.response.ProductProductDTO
import com.melretec.networking.service.productproducts.response.ProductProductWrapperDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded
import io.reactivex.Single

internal class ProductProductsRxService(private val endPoints: ProductProductsEndPoints,
                                      userAndPasswordProvider: ApiUserAndPasswordProvider,
                                      country: Country,
                                      userAgentProvider: UserAgentProvider,
                                      apiBaseUrlProvider: ApiBaseUrlProvider,
                                      apiKeyProvider: ApiKeyProvider,
                                      private val networkErrorSource: NetworkErrorSource)
    : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider), ProductProductServiceDao {

    /**
     * Uses only the first entry of data and ignores the rest. first() throws when data is empty.
     */
    private object ProductItemExtractor : (DCNetworkResponse<ProductProductWrapperDTO>) -> ProductProductDTO? {
        override fun invoke(response: DCNetworkResponse<ProductProductWrapperDTO>): ProductProductDTO? {
            // Returns null when the first entry has no item.
            return response.data.first().item
        }
    }

    /**
     * With language "en" and id "42", this appends "en/flyer_gibs/42/product_products.json" to
     * baseUrl with no separator, so baseUrl must end with "/". mapNetworkErrors comes last so it
     * also covers errors raised by the empty-body check upstream.
     */
    override fun getProductProduct(flyerGibId: String): Single<ProductProductDTO> =
            endPoints.getProductProduct(baseUrl + country.getLanguage() + "/flyer_gibs/$flyerGibId/product_products.json", authorization, getUserAgent(), key)
                    .createPairOfNetworkResponseAndBody()
                    .reportEmptyBodyIfNeeded(ProductItemExtractor, networkErrorSource = networkErrorSource, requester = requester)
                    .mapNetworkErrors(networkErrorSource, requester)

    /**
     * Passed as requester to the error reporting and mapping steps, so failures are attributed to
     * PRODUCT_PRODUCTS.
     */
    override val requester: Service
        get() = Service.PRODUCT_PRODUCTS
}
