/*
 * Fetches sponsored flyers for a shared category. The service builds the URL from baseUrl, the
 * country's language and the category id, then calls FlyerEndPoints with the credentials and the
 * formatted coordinates. makeRequest then maps the wrapped response to FlyerDTO values. Every
 * constructor argument except endPoints goes to BaseService, in BaseService's own order.
 */
package com.melretec.networking.coroutines.service.flyer

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.flyer.endpoints.FlyerEndPoints
import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.language

/**
 * Flyers of a country; sponsored ones are those marked for premium search.
 */
internal class FlyerService(
    private val endPoints: FlyerEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    FlyerServiceDao {

    /**
     * Overrides BaseService's getRequester with this service's constant.
     */
    override fun getRequester() = Service.FLYER

    /**
     * For id 12 the URL is baseUrl + language + "/shared_categories/12/flyers.json", and nothing
     * is inserted between baseUrl and the language. The literal 1 fills
     * conditions[premium_search]. countMapper counts wrappers while listMapper unwraps each one to
     * its flyer, so 5 wrappers give 5 flyers and a count of 5.
     */
    override suspend fun getSponsoredFlyerBySharedCategoryID(sharedCategoryId: Int, latitude: Double, longitude: Double) = makeRequest(
        request = {
            endPoints.getFlyers(
                "$baseUrl${country.language}/shared_categories/$sharedCategoryId/flyers.json",
                authorization, getUserAgent(), key, formatCoordinates(latitude, longitude), 1
            )
        },
        listMapper = { data.map { it.flyer } },
        countMapper = { data.size }
    )
}
