/*
 * Binds the product attributes service to a country by forwarding six constructor arguments to
 * BaseService and keeping endPoints for itself. Because the class is internal, code outside the
 * module holds it as ProductAttributesServiceDao, usually wrapped by
 * ProductAttributeServiceDaoProxy. BaseService lists the same values in another order, so match
 * them by name.
 */
package com.melretec.networking.coroutines.service.productattributes

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.productattributes.endpoints.ProductAttributesEndPoints

/**
 * The product attributes service bound to one country.
 */
internal class ProductAttributesService(
    private val endPoints: ProductAttributesEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    ProductAttributesServiceDao {

    /**
     * This is the only override here, and it is distinct among the sibling services.
     */
    override fun getRequester() = Service.PRODUCT_ATTRIBUTES
}
