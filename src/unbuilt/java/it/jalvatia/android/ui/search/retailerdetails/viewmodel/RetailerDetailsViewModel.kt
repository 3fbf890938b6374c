/*
 * Backs a store details screen by fetching a store's retailer info, nearby flyers and merged
 * opening hours through suspend calls, and by passing user actions and screen lifecycle on to
 * tracking. Each collaborator comes in through the constructor, with defaults taken from shared
 * singletons. loadFlyers is the only method that writes store, retailer and category details onto
 * the impression tracker, and it does so only when a last position is known. Screen start and stop
 * go through a session tracker built on that same impression tracker.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewmodel

import androidx.lifecycle.ViewModel
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.storedetails.ContentList
import com.melretec.sftracker.dvc.storedetails.ImpressionTracker
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.mapper.StoreHourMapper
import it.jalvatia.android.data.mapper.flyer.FlyerMapper
import it.jalvatia.android.data.model.StoreHour
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.RetailerInfo
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.storedetails.StoreHoursFormatter
import it.jalvatia.android.ui.viewer.productdetails.repository.ProductDetailsRepository
import it.jalvatia.android.ui.viewer.productdetails.repository.RetailerInfoRepository
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * The retailer and category lookups are functions, so the default singletons are reached only when
 * a lookup is called, not when the view model is built.
 */
class RetailerDetailsViewModel(
    private val positionProvider: PositionProvider,
    private val eventTracker: Tracker = TrackerSingleton.instance.claim(),
    private val storeDetailsTracker: ImpressionTracker = ImpressionTracker.create(eventTracker),
    private val networkClient: NetworkClient = NetworkingHolder.client,
    private val productRepository: ProductDetailsRepository = RetailerInfoRepository(),
    private val retailerLookup: (Int) -> Retailer? = { RetailerRepository.getInstance().getRetailer(it) },
    private val categoryLookup: (Int) -> Category? = { SessionManager.getInstance().getCategory(it) }
) : ViewModel(), ScreenTracker {

    companion object

    // Built on storeDetailsTracker rather than eventTracker; start, stop and setTrackingListener
    // all delegate to it.
    private val tracker = SessionTracker(storeDetailsTracker)

    // Always sets the store id. Retailer fields are set only if the lookup finds a retailer, and
    // the category only if that retailer's category is found too. A failed lookup leaves whatever
    // retailer and category values the tracker already held.
    private fun updateTracker(store: Store) {
        storeDetailsTracker.storeId = store.id
        retailerLookup(store.retailerId)?.also { retailer ->
            storeDetailsTracker.updateRetailer(retailer.retailerName, retailer.retailerLogoUrl)
            categoryLookup(retailer.categoryId)?.also { category ->
                storeDetailsTracker.setCategory(category.id, category.name)
            }
        }
    }

    // Each action forwards directly to the impression tracker, using whatever store data it holds
    // at that moment.
    fun trackOpen() = storeDetailsTracker.trackOpen()

    fun trackClose() = storeDetailsTracker.trackClose()

    fun trackShare() = storeDetailsTracker.trackShare()

    fun trackCall() = storeDetailsTracker.trackCall()

    fun trackDirections() = storeDetailsTracker.trackDirections()

    fun trackWebsite() = storeDetailsTracker.trackWebsite()

    // Selects the record by both retailer id and store code and leaves tracker state untouched; a
    // null from the repository is returned unchanged.
    suspend fun loadRetailer(store: Store) : RetailerInfo? {
        return productRepository.fetchRetailerInfo(store.retailerId, store.storeCode)
    }

    suspend fun loadFlyers(store: Store): Result<List<Flyer>> {
        // With no last location this fails before any network call or tracker update, so the
        // tracker keeps the previous store's data.
        val position = positionProvider.lastLocation()?.latLng() ?: return Result.failure(Throwable("position is null"))
        // Runs before the request, so the tracker reflects this store even when the request then
        // fails.
        updateTracker(store)
        // A failed Result passes through map unchanged; only a successful response is mapped to
        // flyers.
        return networkClient.flyerService().getFlyers(
            retailerId = store.retailerId,
            storeId = store.id,
            latitude = position.latitude,
            longitude = position.longitude,
            range = 100
        ).map {
            FlyerMapper.map(it).apply {
                // An empty list leaves the earlier flyer count in place, for example 3 from a
                // previous load.
                if (isNotEmpty()) {
                    storeDetailsTracker.setNumberFlyerShown(this.size)
                }
            }
        }
    }

    // Maps each raw entry to a StoreHour and then merges the list in the formatter; a failure is
    // returned as is and tracking is not touched.
    suspend fun loadStoreHours(store: Store): Result<List<StoreHour>> {
        return networkClient.storeHourService().getStoreHours(store.id)
            .map { list ->
                StoreHoursFormatter.mergeHours(
                    list.map { StoreHourMapper.toStoreHour(it) }
                )
            }
    }

    fun trackResources(resources: List<IGenericResource>) {
        // Only the first three resources of types 13, 15 and 18 are reported
        val displayedIds = resources
            .filter { resource ->
                resource.resourceType == 13 ||
                    resource.resourceType == 15 ||
                    resource.resourceType == 18
            }
            .take(3)
            .map { it.resourceId.toString() }
        // For resources with types 13, 7, 15, 18, 13, the ids of the first, third and fourth are
        // sent; when no resource matches, nothing is published.
        if (displayedIds.isNotEmpty()) {
            eventTracker.publish(ContentList(displayedIds))
        }
    }

    override fun start() = tracker.start()

    override fun stop() = tracker.stop()

    override fun setTrackingListener(origin: TrackingOrigin) = tracker.setTrackingListener(origin)

}
