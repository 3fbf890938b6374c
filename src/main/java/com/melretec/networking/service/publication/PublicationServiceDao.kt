/*
 * Declares RxJava fetches for publication data: the publication itself, its page bundle,
 * enrichment entries, page assets and a detail record. Four of them take a ready-made url, while
 * the detail lookup takes only a publication key.
 */
package com.melretec.networking.service.publication

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageAssetDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import io.reactivex.Single

/**
 * @see PublicationServiceDaoProxy
 */
@ProxyDao
interface PublicationServiceDao {

    /**
     * Pages come back in a map keyed by string rather than as an ordered list.
     */
    fun getPublicationBundleRequest(url: String): Single<Map<String, PublicationPageWrapper>>

    fun getPublication(url: String): Single<PublicationDTO>

    fun getPublicationEnrichment(url: String): Single<Map<String, List<EnrichmentWrapperDTO>>>

    fun getPublicationPageAssets(url: String): Single<List<PublicationPageAssetDTO>>

    /**
     * Unlike the other methods, the request is identified by a key, not a url.
     */
    fun getPublicationDetail(publicationKey: String): Single<PublicationDetailDTO>
}
