/*
 * Loads the data a flyer viewer needs: the flyer, its retailer and category, the publication and a
 * count from the gib service, then single pages and their enrichments on demand. loadFlyerDetails
 * and loadPage are the entry points. Both run on the injected dispatcher inside runCatching, so
 * any thrown exception becomes a failed Result. The flyer and publication are kept in fields after
 * their first success, and page bundles and enrichment maps are cached by URL under one shared
 * mutex. Retailers and categories are read from their repositories first and fetched from the
 * network only when missing.
 */
package it.jalvatia.android.ui.viewer.shared.viewmodel

import android.os.Bundle

import com.melretec.networking.NetworkClient
import com.melretec.networking.service.publication.PublicationService2

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.mapper.CategoryMapper
import it.jalvatia.android.data.mapper.EnrichmentMapper
import it.jalvatia.android.data.mapper.PublicationMapper
import it.jalvatia.android.data.mapper.RetailerMapper
import it.jalvatia.android.data.mapper.flyer.FlyerMapper
import it.jalvatia.android.data.model.publication.Enrichment
import it.jalvatia.android.data.model.publication.Publication
import it.jalvatia.android.data.model.publication.PublicationDetail
import it.jalvatia.android.data.model.publication.PublicationPage
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One instance serves one baseData, because the stored flyer and publication are never cleared or
 * checked against later arguments.
 */
class ViewerDataLoader(
    private val baseData: ViewerBaseData,
    private val gibEnabled: Boolean,
    private val configProvider: DisplayInfoSource,
    private val featureToggles: TabletDetector,
    private val serviceFactory: NetworkClient = NetworkingHolder.getClient(),
    private val retailerRepository: RetailerRepository = RetailerRepository.getInstance(),
    private val categoryRepository: SessionManager = SessionManager.getInstance(),
    private val taggingHandler: TaggingHandler,
    private val scope: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Read once on first use and passed to every mapper call, so config changes after that are not
     * seen by this instance.
     */
    private val configId: Int by lazy { configProvider.get().configId }

    private val isTaggingEnabled: Boolean by lazy { taggingHandler.isEnabled() }
    private val isFeatureEnabled: Boolean by lazy { featureToggles.isTablet() }

    /**
     * Set only after a successful fetch. Once set, getOrFetchFlyer returns it for any flyerId.
     */
    private var flyer: Flyer? = null
    /**
     * Once set, fetchPublication returns it whatever key or page bundles are passed.
     */
    private var publication: Publication? = null

    /**
     * One lock guards both caches and is held across their network requests, so page-bundle and
     * enrichment fetches run one at a time.
     */
    private val mutex by lazy { Mutex() }

    /**
     * Keyed by bundle URL. Each value maps page keys from PageKeys.key to pages, so one bundle
     * fetch can serve several page indexes.
     */
    private val pageCache = mutableMapOf<String, Map<String, PublicationPage>>()

    /**
     * Keyed by enrichmentsUrl. A failed request is stored as an empty map, so this instance does
     * not request that URL again.
     */
    private val enrichmentCache = mutableMapOf<String, Map<String, List<Enrichment>>>()

    private val publicationService: PublicationService2 by lazy {
        serviceFactory.publicationService()
    }

    private suspend fun fetchPage(
        publication: Publication,
        pageIndex: Int
    ): PublicationPage {
        // The page's bundle URL comes from pageUrls, and the page is then picked out of that
        // bundle by the same key. Either lookup missing throws PublicationException.
        val bundleUrl =
            publication.pageUrls.getString(PageKeys.key(pageIndex))
                ?: throw PublicationException("No bundle URL for page: $pageIndex")

        return fetchPageBundles(publication.baseUrl, bundleUrl)[PageKeys.key(pageIndex)]
            ?: throw PublicationException("publicationBundle is null")
    }

    /**
     * getOrThrow passes a service failure up to the caller's runCatching.
     */
    private suspend fun fetchPublicationDetail(key: String): PublicationDetail =
        PublicationMapper.toPublicationDetail(
            publicationService.getPublicationDetail(key).getOrThrow()
        )

    private suspend fun getPageOrFetch(publication: Publication, pageIndex: Int): PublicationPage {
        // Bounds are checked first. A null from getPage means the page is not loaded yet and must
        // be fetched.
        if (PageKeys.isOutOfBounds(pageIndex, publication)) {
            throw PublicationException("Page index out of bounds: $pageIndex/${publication.size}")
        }
        return publication.getPage(pageIndex) ?: fetchPage(publication, pageIndex)
    }

    private suspend fun fetchCategory(retailer: Retailer): Category? {
        // -1 means no explicit category. For example, baseData.categoryId = -1 and
        // retailer.categoryId = 7 looks up 7, while baseData.categoryId = 3 looks up 3.
        val categoryId = if (baseData.categoryId == -1) {
            retailer.categoryId
        } else {
            baseData.categoryId
        }

        // 1. Cache
        categoryRepository.getCategory(categoryId)?.let { return it }

        // 2. Network
        return serviceFactory.categoryService().getCategory(categoryId).map {
            // A network failure gives null, which loadFlyerDetails turns into "Category is
            // mandatory".
            CategoryMapper.toCategory(it)
        }.getOrNull()
    }

    private suspend fun getOrFetchFlyer(flyerId: Int): Flyer? {
        flyer?.let { return it }

        val result = serviceFactory.flyerService().getFlyer(flyerId).map {
            FlyerMapper.toFlyer(
                it,
                baseData.originScreen,
                baseData.originDetail
            )
        }

        // Message of a removed log call; it has no effect.
        result.exceptionOrNull()?.let {
            "getOrFetchFlyer ID: $flyerId: Exception: $it"
        }

        // Only a success is stored. On failure null is returned and the next call requests again.
        return result.getOrNull()?.also { flyer = it }
    }

    private suspend fun fetchPublication(
        publicationDetail: PublicationDetail,
        key: String,
        fromPageBundle: Bundle,
        toPageBundle: Bundle
    ): Publication {
        // The stored check comes before the key check, so an empty key still returns a stored
        // publication. Otherwise it gets an empty Publication that is not stored.
        publication?.let { return it }
        if (key.isEmpty()) return Publication()

        val baseUrl = publicationDetail.baseURL

        if (!publicationDetail.isActivated) {
            throw PublicationException("Publication not valid for key: $key")
        }
        if (baseUrl.isNullOrEmpty()) {
            throw PublicationException("Publication has no base url")
        }

        val bundlePath = publicationDetail.publicationDescriptor?.bundlePath
            ?: throw PublicationException("Publication has no bundle path")

        // The URL is baseUrl and bundlePath joined as-is, with no separator added.
        val remote = publicationService.getPublication(baseUrl + bundlePath).getOrThrow()

        return PublicationMapper.toPublication(
            remote,
            baseUrl,
            configId,
            isFeatureEnabled,
            fromPageBundle,
            toPageBundle
        ).also {
            publication = it
        }
    }

    private suspend fun fetchRetailer(retailerId: Int): Retailer? {
        // Only positive ids are accepted. Zero or a negative id throws, which fails
        // loadFlyerDetails.
        if (retailerId > 0) {
            // 1. Cache
            retailerRepository.getRetailer(retailerId)?.let { return it }

            // 2. Network
            return serviceFactory.retailerService().getRetailer(retailerId).map {
                RetailerMapper.toRetailer(it)
            }.getOrNull()
        } else {
            throw Exception("RetailerId is less than zero")
        }
    }

    private suspend fun loadPublication(
        key: String,
        fromPageBundle: Bundle,
        toPageBundle: Bundle
    ): Publication {
        // An empty key skips the detail request entirely.
        if (key.isEmpty()) return Publication()

        // The detail is requested on every call, even when fetchPublication will return the stored
        // publication.
        val publicationDetail = fetchPublicationDetail(key)
        return fetchPublication(
            publicationDetail,
            key,
            fromPageBundle,
            toPageBundle
        )
    }

    private suspend fun fetchPageBundles(
        baseUrl: String,
        bundleUrl: String
    ): Map<String, PublicationPage> = mutex.withLock {
        // return@withLock leaves the locked block with the cached map. Callers waiting on the same
        // URL find it here once the first fetch finishes.
        pageCache[bundleUrl]?.let { return@withLock it }

        // A failure is not cached; the exception propagates to loadPage.
        val dto = publicationService.getPageBundles(bundleUrl).getOrThrow()
        val mapped = dto.mapValues { (_, bundleDto) ->
            PublicationMapper.toPublicationPage(
                bundleDto,
                configId,
                isFeatureEnabled,
                baseUrl
            )
        }

        pageCache[bundleUrl] = mapped
        mapped
    }

    private fun markZoomEnrichment(
        enrichments: List<Enrichment>,
        pageIndex: Int
    ): List<Enrichment> {
        // The zoom is one-shot. It applies only when zoomProductId is set and zoomPageIndex equals
        // this page. The first area enrichment with that product gets neededZoom, and the id is
        // cleared. If nothing matches, the id stays set for later loads. The flag is set on
        // objects held in enrichmentCache, so it persists there.
        val areaId = baseData.zoomProductId ?: return enrichments
        if (baseData.zoomPageIndex != pageIndex) return enrichments

        enrichments.firstOrNull {
            it.isAreaType && it.idProduct == areaId
        }?.apply {
            neededZoom = true

            // consume one-shot zoom
            baseData.zoomProductId = null
        }

        return enrichments
    }

    private fun attachEnrichments(
        page: PublicationPage,
        enrichments: List<Enrichment>
    ): PublicationPage {
        // The page is changed in place. It can be the instance held by the publication or
        // pageCache, so later reads of that page see these enrichments.
        page.enrichments = enrichments
        return page
    }

    private suspend fun fetchFlyerGibCount(): Int {
        // Returns 0 without a request when either flag is off. A service failure also gives 0.
        if (!gibEnabled || !isTaggingEnabled) return 0

        return serviceFactory.flyerGibService()
            .getFlyerGibCount(baseData.flyerId)
            .getOrDefault(0)
    }

    private suspend fun fetchEnrichments(
        page: PublicationPage,
        baseUrl: String,
        key: String
    ): List<Enrichment> {
        // The page key doubles as the page index through toInt, so keys must be decimal numbers or
        // loadPage fails. A key absent from the map gives an empty list.
        return fetchEnrichmentMap(page, baseUrl)[key]?.let {
            markZoomEnrichment(it, key.toInt())
        } ?: emptyList()
    }

    private suspend fun fetchEnrichmentMap(
        page: PublicationPage,
        baseUrl: String
    ): Map<String, List<Enrichment>> = mutex.withLock {
        enrichmentCache[page.enrichmentsUrl]?.let { return@withLock it }

        val mapped = publicationService.getEnrichments(page.enrichmentsUrl)
            .map { remote ->
                EnrichmentMapper.toEnrichmentMap(
                    remote,
                    baseUrl,
                    serviceFactory.enrichmentConfig()
                )
            }
            .getOrDefault(emptyMap())

        enrichmentCache[page.enrichmentsUrl] = mapped
        mapped
    }

    suspend fun loadFlyerDetails(
        fromPageBundle: Bundle = Bundle(),
        toPageBundle: Bundle = Bundle()
    ): Result<ViewerFullData> =
        runCatching {
            // Everything below runs on the injected dispatcher, Dispatchers.IO by default.
            withContext(scope) {

                val flyer = getOrFetchFlyer(baseData.flyerId)
                    ?: throw IllegalArgumentException("Flyer is mandatory")

                // Set on every call, including on the stored flyer.
                flyer.trackingSource = baseData.trackingSource

                // These steps run in sequence because the retailer needs the flyer and the
                // category needs the retailer.
                val retailer = fetchRetailer(flyer.retailerId)
                    ?: throw IllegalArgumentException("Retailer is mandatory")

                val category = fetchCategory(retailer)
                    ?: throw IllegalArgumentException("Category is mandatory")

                val key = flyer.publicationKey.orEmpty()

                // The publication and the gib count load concurrently. If either fails, the
                // failure cancels the other and surfaces as the failed Result.
                val publicationDeferred = async {
                    loadPublication(
                        key,
                        fromPageBundle,
                        toPageBundle
                    )
                }

                val gibDeferred = async {
                    fetchFlyerGibCount()
                }

                awaitAll(
                    publicationDeferred,
                    gibDeferred
                )

                // Both deferreds are complete after awaitAll, so these awaits return at once.
                ViewerFullData(
                    flyer = flyer,
                    retailer = retailer,
                    category = category,
                    publication = publicationDeferred.await(),
                    gibCount = gibDeferred.await(),
                    uiSeed = baseData
                )
            }
        }

    suspend fun loadPage(
        pageIndex: Int,
        fromPageBundle: Bundle = Bundle(),
        toPageBundle: Bundle = Bundle()
    ): Result<PublicationPage> =
        runCatching {
            withContext(scope) {

                val flyer = getOrFetchFlyer(baseData.flyerId)
                    ?: throw IllegalArgumentException("Flyer is mandatory")

                val key = flyer.publicationKey.orEmpty()

                // This goes through the detail request again, but any stored publication is
                // reused.
                val publication = loadPublication(
                    key,
                    fromPageBundle,
                    toPageBundle
                )

                val page = getPageOrFetch(publication, pageIndex)

                // Enrichments are loaded only when the page has an enrichments URL and tagging is
                // enabled. Otherwise the page is returned unchanged.
                if (page.enrichmentsUrl.isNullOrEmpty() || !isTaggingEnabled) {
                    page
                } else {
                    // Enrichments
                    val enrichments = fetchEnrichments(
                        page = page,
                        baseUrl = publication.baseUrl,
                        key = PageKeys.key(pageIndex)
                    )

                    attachEnrichments(
                        page = page,
                        enrichments = enrichments
                    )
                }
            }
        }
}
