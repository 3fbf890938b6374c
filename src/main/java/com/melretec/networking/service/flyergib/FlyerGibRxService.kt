/*
 * Builds language-scoped flyer gib URLs and calls the Rx endpoints with BaseService's
 * authorization, user agent and key, turning the responses into DTOs or a count. The list calls
 * share gibs(), which pairs response and body and runs the empty-body check; list() then unwraps
 * each wrapper and maps network errors. The single-item calls take the first wrapper's item, so an
 * empty data list counts as an empty body. The count call reads the response metadata instead of
 * the data.
 */
package com.melretec.networking.service.flyergib

import com.melretec.core.Country
import com.melretec.networking.service.flyergib.endpoints.FlyerGibEndpoints
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.networking.service.flyergib.response.FlyerGibGroupDTO
import com.melretec.networking.service.flyergib.response.FlyerGibWrapperDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.language
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded
import io.reactivex.Single

/**
 * The Rx flyer gib service behind [FlyerGibServiceDao] (the newest generation holds the name
 * FlyerGibService). "crop" is the type condition a gib needs to be shown cut out.
 */
internal class FlyerGibRxService(
    private val endPoints: FlyerGibEndpoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider),
    FlyerGibServiceDao {

    /**
     * Tags every empty-body report and mapped error of this class as FLYER_GIB.
     */
    override val requester = Service.FLYER_GIB

    /**
     * Joins the base URL, the language and the path. For example, path "flyers/5/flyer_gibs.json"
     * gives "{baseUrl}{language}/flyers/5/flyer_gibs.json". The slash after the language comes
     * from here, so paths are written without a leading one.
     */
    private fun url(path: String) = "$baseUrl${country.language}/$path"

    /**
     * The selector returns the whole response, so the check looks at the body rather than at its
     * data list. needCondition true passes "crop" and false passes null. Errors are not mapped
     * here, so each caller adds mapNetworkErrors after its own step.
     */
    private fun gibs(path: String, needCondition: Boolean = false, limit: Int? = null): Single<DCNetworkResponse<FlyerGibWrapperDTO>> =
        endPoints.getFlyerGibs(url(path), authorization, getUserAgent(), key, if (needCondition) "crop" else null, limit)
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded<DCNetworkResponse<FlyerGibWrapperDTO>, DCNetworkResponse<FlyerGibWrapperDTO>>({ this }, requester = requester, networkErrorSource = networkErrorSource)

    /**
     * Unwraps every FlyerGibWrapperDTO to its item, keeping the order. mapNetworkErrors comes
     * after the map, so it also covers failures from gibs() and from the unwrapping.
     */
    private fun Single<DCNetworkResponse<FlyerGibWrapperDTO>>.list(): Single<List<FlyerGibDTO>> =
        map { response -> response.data.map { it.item } }.mapNetworkErrors(networkErrorSource, requester)

    /** No gib in the answer is reported and raised as an empty body. */
    override fun getFlyerGibForId(flyerGibId: String): Single<FlyerGibDTO> =
        endPoints.getFlyerGibs(url("flyer_gibs/$flyerGibId.json"), authorization, getUserAgent(), key, null, null)
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded({ data.firstOrNull()?.item }, requester = requester, networkErrorSource = networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)

    /**
     * Works the same way as getFlyerGibForId: the first group entry is the result, and a response
     * without one goes to the empty-body report.
     */
    override fun getFlyerGibGroupForId(flyerGibGroupId: Int): Single<FlyerGibGroupDTO> =
        endPoints.getFlyerGibGroup(url("flyer_gib_groups/$flyerGibGroupId.json"), authorization, getUserAgent(), key)
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded({ data.firstOrNull()?.item }, requester = requester, networkErrorSource = networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)

    /**
     * The ids are joined with commas, so group 7 and ids [3, 8] give
     * "flyer_gib_groups/7/flyers/3,8/flyer_gibs.json". An empty list leaves that segment empty.
     */
    override fun getFlyerGibs(flyerGibGroup: Int, flyerIds: List<Int>): Single<List<FlyerGibDTO>> =
        gibs("flyer_gib_groups/$flyerGibGroup/flyers/${flyerIds.joinToString(",")}/flyer_gibs.json").list()

    /**
     * Passes null for both the crop condition and the limit.
     */
    override fun getFlyerGibsForFlyerId(flyerId: Int): Single<List<FlyerGibDTO>> =
        gibs("flyers/$flyerId/flyer_gibs.json").list()

    /**
     * Uses the same path as the overload above, but with the crop condition and the limit.
     */
    override fun getFlyerGibsForFlyerId(flyerId: Int, limit: Int, needCondition: Boolean): Single<List<FlyerGibDTO>> =
        gibs("flyers/$flyerId/flyer_gibs.json", needCondition, limit).list()

    /** The count is the metadata's, not the size of the data list. */
    override fun getFlyerGibCountForFlyerId(flyerId: Int, needCondition: Boolean): Single<Int> =
        gibs("flyers/$flyerId/flyer_gibs/count.json", needCondition)
            .map { it.metadata?.count ?: 0 }
            .mapNetworkErrors(networkErrorSource, requester)
}
