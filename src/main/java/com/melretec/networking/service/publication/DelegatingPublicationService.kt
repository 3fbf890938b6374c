package com.melretec.networking.service.publication

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingPublicationService(private var delegate: PublicationService2) : PublicationService2 {

    fun setDelegate(delegate: PublicationService2) {
        this.delegate = delegate
    }

    override suspend fun getPublicationDetail(publicationKey: String) = delegate.getPublicationDetail(publicationKey)

    override suspend fun getPublication(url: String) = delegate.getPublication(url)

    override suspend fun getPageBundles(url: String) = delegate.getPageBundles(url)

    override suspend fun getEnrichments(url: String) = delegate.getEnrichments(url)
}
