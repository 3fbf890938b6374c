/*
 * Declares the four publication lookups. Each one suspends and returns a Result. Page bundles and
 * enrichments come back as maps keyed by string.
 */
package com.melretec.networking.coroutines.service.publication

import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper

/** The flyer viewer's publications: detail by key, then bundle, page bundles and enrichments by URL. */
interface PublicationServiceDao {
    suspend fun getPublicationDetail(publicationKey: String): Result<PublicationDetailDTO>

    suspend fun getPublication(url: String): Result<PublicationDTO>

    /**
     * The map is the decoded body itself, keyed as the response keys it.
     */
    suspend fun getPageBundles(url: String): Result<Map<String, PublicationPageWrapper>>

    suspend fun getEnrichments(url: String): Result<Map<String, List<EnrichmentWrapperDTO>>>
}
