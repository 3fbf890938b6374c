/*
 * Loads flyer-viewer publication data: a detail, the publication bundle, its page bundles and its
 * enrichments. Every call goes through the private call helper, which wraps the endpoint's already
 * typed body in a successful Response so that makeRequest can pass it on unchanged. Only the
 * publication bundle is decoded here by hand, with the Gson instance from buildGson. The other
 * bodies come back already typed from the endpoints.
 */
package com.melretec.networking.coroutines.service.publication

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.publication.endpoints.PublicationEndPoints
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.publication.PublicationKeyProvider
import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import retrofit2.Response

/**
 * The publication API answers with plain bodies; a failed status raises, which makeRequest
 * reports. The detail is looked up by key under the publication base URL, the rest by full URL,
 * all with the publication key.
 */
internal class PublicationService(
    private val endPoints: PublicationEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    publicationBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val publicationKeyProvider: PublicationKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(publicationBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    PublicationServiceDao {

    override fun getRequester() = Service.PUBLICATION

    /**
     * Decodes the publication bundle, which getPublication reads as a raw character stream.
     */
    private val gson = buildGson()

    /**
     * Lifts a body that request has already returned into Response.success, so makeRequest sees a
     * success. listMapper returns the body itself as the result, and it counts as one item. Any
     * exception from request is raised inside the lambda handed to makeRequest.
     */
    private suspend fun <T : Any> call(request: suspend () -> T): Result<T> =
        makeRequest(request = { Response.success(request()) }, listMapper = { this }, countMapper = { 1 })

    /**
     * The key is appended directly to the base URL, so any separator must already end the base
     * URL. Example: base ".../publications/" and key "k1" give ".../publications/k1".
     */
    override suspend fun getPublicationDetail(publicationKey: String) =
        call { endPoints.getPublicationDetail(baseUrl + publicationKey, getUserAgent(), publicationKeyProvider.getPublicationKey()) }

    override suspend fun getPublication(url: String) = call {
        // use closes the body after Gson has read its character stream, also when parsing throws.
        endPoints.getPublication(url, getUserAgent(), publicationKeyProvider.getPublicationKey())
            .use { gson.fromJson(it.charStream(), PublicationDTO::class.java) }
    }

    override suspend fun getPageBundles(url: String) =
        call { endPoints.getPublicationPage(url, getUserAgent(), publicationKeyProvider.getPublicationKey()) }

    /**
     * Enrichments are requested without the publication key, unlike the other three calls.
     */
    override suspend fun getEnrichments(url: String) = call { endPoints.getPublicationEnrichments(url, getUserAgent()) }
}
