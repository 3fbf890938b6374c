/*
 * Fetches the inserts of one flyer for a position. The service builds the URL from baseUrl, the
 * country's language and the flyer id, calls FlyerInsertEndPoints with the credentials and
 * formatted coordinates, and makeRequest unwraps each FlyerInsertWrapper. Every constructor
 * argument except endPoints goes to BaseService, whose parameter order differs from this
 * constructor's.
 */
package com.melretec.networking.coroutines.service.flyerinsert

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.flyerinsert.endpoints.FlyerInsertEndPoints
import com.melretec.networking.service.flyerinsert.response.FlyerInsertDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.language

/**
 * Flyer inserts of a country, for a position.
 */
internal class FlyerInsertService(
    private val endPoints: FlyerInsertEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    FlyerInsertServiceDao {

    /**
     * Overrides BaseService's getRequester, and the value is distinct among the sibling services.
     */
    override fun getRequester() = Service.FLYER_INSERT

    /**
     * For flyerId 7 the URL is baseUrl + language + "/flyers/7/flyer_inserts.json". Two wrappers
     * map to two FlyerInsertDTO with a count of 2, and an empty data list gives an empty list with
     * a count of 0.
     */
    override suspend fun getFlyerInsertsForFlyerId(flyerId: Int, latitude: Double, longitude: Double) = makeRequest(
        request = {
            endPoints.getFlyerInserts(
                "$baseUrl${country.language}/flyers/$flyerId/flyer_inserts.json",
                authorization, getUserAgent(), key, formatCoordinates(latitude, longitude)
            )
        },
        listMapper = { data.map { it.data } },
        countMapper = { data.size }
    )
}
