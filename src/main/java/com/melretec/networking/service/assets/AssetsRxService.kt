package com.melretec.networking.service.assets

import com.melretec.core.Country
import com.melretec.networking.service.assets.endpoints.AssetsEndPoints
import com.melretec.networking.service.assets.response.AssetDTO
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

class AssetsRxService(
    private val endPoints: AssetsEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource,
) : BaseService(
    apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider
),
    AssetsServiceDao {

    override fun getFlyerAssets(flyerId: Int, assetName: String): Single<AssetDTO> {
        // The URL is built on every call from baseUrl and the country's language. For example,
        // flyerId 42 ends in "/flyers/42/assets.json".
        val url = "$baseUrl${getLanguage(country)}/flyers/$flyerId/assets.json"
        return loadAssets(url, assetName)
    }

    /**
     * Only the first matching asset is emitted. The fields value asks for just name, url and
     * extras. Errors and empty bodies are tagged with this service's requester and
     * networkErrorSource.
     */
    private fun loadAssets(url: String, assetName: String): Single<AssetDTO> {
        return ExceptionsMapper.mapNetworkErrors(
            endPoints.getAssets(url, authorization, getUserAgent(), key, assetName, "name,url,extras")
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(FirstAssetMapper, requester = requester, networkErrorSource = networkErrorSource),
            networkErrorSource,
            requester
        )
    }

    /**
     * This is passed to both error mapping and empty-body reporting, so failures are attributed to
     * Service.ASSET.
     */
    override val requester: Service
        get() = Service.ASSET
}
