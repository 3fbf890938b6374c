/*
 * Implements the publication dao purely by delegation, adding no transformation, caching or error
 * handling. Callers hold one proxy reference while whichever implementation sits inside it does
 * the actual fetching.
 */
package com.melretec.networking.service.publication

import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageAssetDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import io.reactivex.Single

/**
 * Forwards every call to the current [dao], which can be replaced at runtime.
 */
class PublicationServiceDaoProxy(var dao: PublicationServiceDao) : PublicationServiceDao {

    /**
     * The dao is read when this method runs, not when the returned Single is subscribed, so a
     * Single obtained before a swap keeps using the previous delegate.
     */
    override fun getPublication(url: String): Single<PublicationDTO> =
            dao.getPublication(url)

    override fun getPublicationBundleRequest(url: String): Single<Map<String, PublicationPageWrapper>> =
            dao.getPublicationBundleRequest(url)

    override fun getPublicationDetail(publicationKey: String): Single<PublicationDetailDTO> =
            dao.getPublicationDetail(publicationKey)

    override fun getPublicationEnrichment(url: String): Single<Map<String, List<EnrichmentWrapperDTO>>> =
            dao.getPublicationEnrichment(url)

    override fun getPublicationPageAssets(url: String): Single<List<PublicationPageAssetDTO>> =
            dao.getPublicationPageAssets(url)
}
