package com.melretec.networking.coroutines.service.publication

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class PublicationServiceDaoProxy(var dao: PublicationServiceDao) : PublicationServiceDao {
    override suspend fun getPublicationDetail(publicationKey: String) = dao.getPublicationDetail(publicationKey)

    override suspend fun getPublication(url: String) = dao.getPublication(url)

    override suspend fun getPageBundles(url: String) = dao.getPageBundles(url)

    override suspend fun getEnrichments(url: String) = dao.getEnrichments(url)
}
