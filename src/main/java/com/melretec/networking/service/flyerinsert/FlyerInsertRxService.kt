package com.melretec.networking.service.flyerinsert

import com.melretec.core.Country
import com.melretec.networking.service.flyerinsert.endpoints.FlyerInsertEndPoints
import com.melretec.networking.service.flyerinsert.response.FlyerInsertDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.mapNetworkErrors
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded
import io.reactivex.Single

/**
 * Builds language-scoped flyer insert URLs and tags errors with `Service.FLYER_INSERT`.
 */
internal class FlyerInsertRxService(
    private val endPoints: FlyerInsertEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider),
    FlyerInsertServiceDao {

    override fun getFlyerInsertsForFlyerId(
        flyerId: Int,
        latitude: Double,
        longitude: Double
    ): Single<List<FlyerInsertDTO>> {
        // For flyerId 42 the path ends in "/flyers/42/flyer_inserts.json" after the base URL and
        // language segment.
        val url = "$baseUrl${getLanguage(country)}/flyers/$flyerId/flyer_inserts.json"

        // Each wrapper's inner `data` is unwrapped, and `isEmpty()` flags an empty list for
        // reporting. `mapNetworkErrors` comes last so it also covers errors raised by the earlier
        // steps.
        return endPoints.getFlyerInserts(url,
            authorization,
            getUserAgent.invoke(),
            key,
            formatCoordinates(latitude, longitude))
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded({ data.map { it.data } }, { isEmpty() }, requester, networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }

    override fun getFlyerInsertsCountForFlyerId(
        flyerId: Int,
        latitude: Double,
        longitude: Double
    ): Single<Int> {
        val url = "$baseUrl${getLanguage(country)}/flyers/$flyerId/flyer_inserts/count.json"

        // This reuses the list endpoint with the count URL. The result is read from
        // `metadata?.count`, so missing metadata yields no count and goes through the empty-body
        // check.
        return endPoints.getFlyerInserts(url,
            authorization,
            getUserAgent.invoke(),
            key,
            formatCoordinates(latitude, longitude))
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded({ metadata?.count }, requester = requester, networkErrorSource = networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Identifies this service in empty-body reports and mapped errors.
     */
    override val requester: Service
        get() = Service.FLYER_INSERT
}
