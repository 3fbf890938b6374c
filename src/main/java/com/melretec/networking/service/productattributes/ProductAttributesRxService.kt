package com.melretec.networking.service.productattributes

import com.melretec.core.Country
import com.melretec.networking.service.productattributes.endpoints.ProductAttributesEndPoints
import com.melretec.networking.service.productattributes.response.ProductAttributeDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

/**
 * URLs combine baseUrl with the country's language, and the base class supplies authorization, key
 * and user agent.
 */
internal class ProductAttributesRxService(
    private val endPoints: ProductAttributesEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
): BaseService(
    apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider
), ProductAttributesServiceDao {

    /**
     * This tag labels the service when empty bodies and network errors are reported.
     */
    override val requester: Service = Service.PRODUCT_ATTRIBUTES

    /**
     * Requests one page with a fixed 100 sent beside page. Each body item is unwrapped to its
     * data, and isEmpty() decides when the resulting list counts as empty. Errors are then mapped
     * to this requester.
     */
    override fun getProductAttributes(
        productId: Long, page: Int
    ): Single<List<ProductAttributeDTO>> = endPoints.getProductAttributes(
        "$baseUrl${country.getLanguage()}/product_products/$productId/product_attributes.json",
        authorization, getUserAgent(), key, page, 100
    ).createPairOfNetworkResponseAndBody()
        .reportEmptyBodyIfNeeded(
            { data.map { it.data } },
            { isEmpty() },
            requester,
            networkErrorSource
        )
        .mapNetworkErrors(networkErrorSource, requester)

    /**
     * Same path as the list call but ending in count.json. The count comes from metadata, so a
     * missing metadata or count gives null, which reportEmptyBodyIfNeeded handles.
     */
    override fun getProductAttributesCount(
        productId: Long
    ): Single<Int> = endPoints.getProductAttributesCount(
        "$baseUrl${country.getLanguage()}/product_products/$productId/product_attributes/count.json",
        authorization, getUserAgent(), key
    ).createPairOfNetworkResponseAndBody()
        .reportEmptyBodyIfNeeded(
            { metadata?.count },
            requester = requester,
            networkErrorSource = networkErrorSource
        )
        .mapNetworkErrors(networkErrorSource, requester)

}
