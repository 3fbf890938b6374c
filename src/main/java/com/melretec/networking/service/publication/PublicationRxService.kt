/*
 * Rx client for the flyer viewer's publication API. Each call hands its URL and the user agent to
 * one endpoint, adding the key from publicationKeyProvider for all but enrichments and page
 * assets. It then passes the Single through mapNetworkErrors with the PUBLICATION requester, so
 * errors from the request and from any mapping before it are mapped the same way. Only page assets
 * also send the authorization and API key from BaseService.
 */
package com.melretec.networking.service.publication

import com.melretec.core.Country
import com.melretec.networking.service.publication.endpoints.PublicationEndPoints
import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageAssetDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.publication.PublicationKeyProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import io.reactivex.Single

/**
 * The flyer viewer's publication API. Its calls go to full URLs with the publication key, but the
 * detail, which is looked up by key under the publication base URL; page assets come from the
 * backend with the API credentials.
 */
internal class PublicationRxService(
    private val endPoints: PublicationEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    publicationBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val publicationKeyProvider: PublicationKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(publicationBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider),
    PublicationServiceDao {

    /**
     * Given to mapNetworkErrors on every call in this class.
     */
    override val requester = Service.PUBLICATION

    /**
     * Used only by getPublication; body.use there closes the raw body once Gson has read it.
     */
    private val gson = buildGson()

    /** The bundle comes as a raw body and is read here. */
    override fun getPublication(url: String): Single<PublicationDTO> =
        endPoints.getPublication(url, getUserAgent(), publicationKeyProvider.getPublicationKey())
            .map { body -> body.use { gson.fromJson(it.charStream(), PublicationDTO::class.java) } }
            .mapNetworkErrors(networkErrorSource, requester)

    /**
     * Returns the endpoint's map of page wrappers without further mapping.
     */
    override fun getPublicationBundleRequest(url: String): Single<Map<String, PublicationPageWrapper>> =
        endPoints.getPublicationPage(url, getUserAgent(), publicationKeyProvider.getPublicationKey())
            .mapNetworkErrors(networkErrorSource, requester)

    /**
     * The publicationKey argument is appended straight to baseUrl, so with a baseUrl ending in "/"
     * and the key "abc" the path ends in "/abc"; the provider's key is sent as a separate
     * argument.
     */
    override fun getPublicationDetail(publicationKey: String): Single<PublicationDetailDTO> =
        endPoints.getPublicationDetail(baseUrl + publicationKey, getUserAgent(), publicationKeyProvider.getPublicationKey())
            .mapNetworkErrors(networkErrorSource, requester)

    /**
     * Sends only the URL and the user agent, with no publication key or credentials.
     */
    override fun getPublicationEnrichment(url: String): Single<Map<String, List<EnrichmentWrapperDTO>>> =
        endPoints.getPublicationEnrichments(url, getUserAgent())
            .mapNetworkErrors(networkErrorSource, requester)

    /**
     * Unwraps each entry's data in order; an empty data list gives an empty list.
     */
    override fun getPublicationPageAssets(url: String): Single<List<PublicationPageAssetDTO>> =
        endPoints.getPublicationPageAssets(url, authorization, getUserAgent(), key)
            .map { response -> response.data.map { it.data } }
            .mapNetworkErrors(networkErrorSource, requester)
}
