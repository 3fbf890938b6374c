/*
 * Coroutine client for the flyer viewer's publication API of one country. Every method goes
 * through call, which wraps the endpoint's plain result in Response.success for makeRequest and
 * takes it back unchanged. The endpoint call itself therefore runs inside makeRequest's request
 * lambda.
 */
package com.melretec.networking.service.publication

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.publication.endpoints.PublicationEndpoints
import com.melretec.networking.service.publication.response.publication.PublicationDTO
import com.melretec.networkingcore.createGson
import com.melretec.networkingcore.publication.PublicationDataSource
import retrofit2.Response

/**
 * The flyer viewer's publications for one country: the detail by key under the publication base
 * URL, the rest by full URL, all with the publication key. The API answers with plain bodies; a
 * failed status raises and is reported.
 */
internal class PublicationService(
    private val endpoints: PublicationEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    private val coreConfig: CoreConfig,
    private val publicationUrl: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    private val publicationKey: PublicationDataSource,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(publicationUrl, country, coreConfig, apiEndpoint, environmentInfo, onError), PublicationService2 {

    override val serviceType = ServiceType.PUBLICATION

    private val gson = createGson()

    /**
     * Rebuilt from coreConfig and config on each read.
     */
    private val userAgent get() = coreConfig.buildUserAgent(config)

    /**
     * Any exception thrown by request is raised inside the lambda that makeRequest runs.
     */
    private suspend fun <T : Any> call(request: suspend () -> T): Result<T> =
        makeRequest({ Response.success(request()) }, { it })

    override suspend fun getPublicationDetail(publicationKey: String) = call {
        // this.publicationKey is the data source field, since the parameter of the same name
        // shadows it; the parameter only extends the base URL.
        endpoints.getPublicationDetail(publicationUrl.getBaseUrl() + publicationKey, userAgent, this.publicationKey.getPublicationKey())
    }

    override suspend fun getPublication(url: String) = call {
        // use closes the raw body once Gson has parsed it into a PublicationDTO.
        endpoints.getPublication(url, userAgent, publicationKey.getPublicationKey())
            .use { gson.fromJson(it.charStream(), PublicationDTO::class.java) }
    }

    override suspend fun getPageBundles(url: String) =
        call { endpoints.getPublicationPage(url, userAgent, publicationKey.getPublicationKey()) }

    /**
     * Enrichments are fetched with the user agent alone, with no publication key.
     */
    override suspend fun getEnrichments(url: String) = call { endpoints.getPublicationEnrichments(url, userAgent) }
}
