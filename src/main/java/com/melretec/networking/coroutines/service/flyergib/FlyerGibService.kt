/*
 * Fetches the flyer gibs of one flyer as a suspend call, building the request from the inherited
 * base URL, credentials, user agent and key, and handing it to BaseService's makeRequest with
 * mappers for the list and the count.
 */
package com.melretec.networking.coroutines.service.flyergib

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.flyergib.endpoints.FlyerGibEndpoints
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.networkingcore.language

/**
 * Flyer gibs of a country.
 */
internal class FlyerGibService(
    private val endPoints: FlyerGibEndpoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    FlyerGibServiceDao {

    /**
     * Names this class to the base class as the flyer gib service.
     */
    override fun getRequester() = Service.FLYER_GIB

    /**
     * For flyerId 42 the path becomes baseUrl, then the country's language, then
     * "/flyers/42/flyer_gibs.json". needCondition true sends "crop", and false sends null. Each
     * data entry is unwrapped to its item, and the count is the number of entries returned.
     */
    override suspend fun getFlyerGibsForFlyerId(flyerId: Int, limit: Int, needCondition: Boolean) = makeRequest(
        request = {
            endPoints.getFlyerGibs(
                "$baseUrl${country.language}/flyers/$flyerId/flyer_gibs.json",
                authorization, getUserAgent(), key, if (needCondition) "crop" else null, limit
            )
        },
        listMapper = { data.map { it.item } },
        countMapper = { data.size }
    )
}
