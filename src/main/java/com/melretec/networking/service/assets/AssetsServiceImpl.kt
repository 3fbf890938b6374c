/*
 * Builds and sends the newest generation's flyer-asset request for one country.
 * BaseRequestCoroutine supplies the client id, config, request key and environment. The path comes
 * from path, and makeRequest gets three lambdas: the endpoint call, a mapper that keeps only the
 * first asset, and the count of returned entries.
 */
package com.melretec.networking.service.assets

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.assets.endpoints.AssetsEndpoints

/** Flyer assets of one country. */
internal class AssetsServiceImpl(
    private val endpoints: AssetsEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), AssetsService {

    /**
     * The assets type this service reports to BaseRequestCoroutine.
     */
    override val serviceType = ServiceType.ASSETS

    /**
     * The part that follows the base URL is client id, the locale from config, a slash, then
     * [part]; for retailer 5 the part is "retailers/5/assets.json".
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /** The first asset of that name of a retailer, with the fields the Rx service asks for. */
    override suspend fun fetchAsset(retailerId: Int, assetName: String) = makeRequest(
        { endpoints.fetchAssets(baseUrlProvider(), path("retailers/$retailerId/assets.json"), requestKey, environment, assetName, "name,url,extras") },
        { it.data.firstOrNull()?.asset },
        { it.data.size },
    )
}
