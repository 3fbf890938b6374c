/*
 * Backs a products list screen: it loads product lists, exposes them as flows together with their
 * loading and error states, and sends tracking events whose shape depends on the
 * ProductsListListener value passed as type. refresh fetches through dataSource and moves
 * loadState to CONTENT or ERROR. reloadProducts instead reads through the repository built once
 * from dataSource and feeds a separate output flow. The type also decides which casts are made, so
 * a MULTIRETAILER model expects a MultiRetailerRepository and a session that is a
 * FlyerGibsPresenter, and a FLYER model expects a FlyerRepository. Screen lifecycle calls go to a
 * SessionScreenTracker built over the same session that receives collection ids and titles.
 */
package it.jalvatia.android.ui.viewer.productslist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.LocationMapper
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.SessionIdSource
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent
import com.melretec.sftracker.dvc.flyergibs.FlyerGibsPresenter
import com.melretec.sftracker.dvc.push.ProductListEvents
import com.melretec.sftracker.dvc.session.identifiers.DismissEventId

import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionScreenTracker
import it.jalvatia.android.ui.viewer.productslist.repository.FlyerRepository
import it.jalvatia.android.ui.viewer.productslist.repository.MultiRetailerRepository
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListListener
import it.jalvatia.android.ui.viewer.shared.action.BottomSheetState
import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.viewability.ViewabilityHelper
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGibButtonValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Methods:
 *  - start / stop / setSource           => Screen tracking
 *  - refresh / reloadProducts           => Load data
 *  - trackView /
 *    trackButtonClick /
 *    trackCallButtonClick               => Event tracking
 */
class ProductsListViewModel(
    private val dataSource: NtpClient,

    private val type: ProductsListListener,
    private val locationProvider: PositionProvider,

    private val eventTracker: Tracker =
        TrackerSingleton.instance.claim(),
    private val session: SessionTracker<*, *> =
        createSessionTracker(type),

    private val flyerId: Int,
    private val connectionChecker: ConnectionChecker,
    private val statusListener: (ViewerStatus) -> Unit,
    private val trackingContext: TrackingOrigin? = null
) : ViewModel(), ScreenTracker {

        /**
         * Wraps the same session object that trackView and collectionTitle cast to
         * FlyerGibsPresenter, so screen start/stop and collection data reach one session.
         */
        private val tracker = SessionScreenTracker(session)

        /* region ============================== Data source =============================== */

        private val loadState: MutableStateFlow<LoadState> =
            MutableStateFlow(LoadState.LOADING)

        // Hot flow
        private val pendingProducts = MutableSharedFlow<List<ProductsListItem>>()
        /**
         * Lists from refresh arrive here, and each collector runs onEach, so statusListener gets
         * PRODUCT_LIST once per list per collector. pendingProducts has no replay, so a list
         * emitted while nothing collects is dropped and a late collector sees only later lists.
         */
        val products =
            pendingProducts
                .onEach {
                    statusListener(ViewerStatus.PRODUCT_LIST)
                }
        /* endregion */

        /* region ============================ Products list ============================== */
        private val productsChannel = MutableSharedFlow<List<ProductsListItem>>()
        /**
         * Only reloadProducts feeds this flow. Unlike products, it reports no viewer status, and
         * lists emitted before collection starts are not replayed.
         */
        val productsOutput: Flow<List<ProductsListItem>> = productsChannel
        /* endregion */
        private val repository = dataSource.createRepository()
        /**
         * Null unless the repository built from dataSource is a FlyerRepository; in that case
         * trackView falls back to flyer id 0.
         */
        val flyer: Flyer?
            get() = (repository as? FlyerRepository)?.flyer

        /* region =============================== Error ==================================== */

        val errorState: Flow<Boolean>
            get() = loadState.map { it == LoadState.ERROR }
                .onEach {
                    // Report the empty state only on error state
                    if (it)
                        // A fresh flow is built on each get, and since loadState is a StateFlow
                        // the collector first sees the current state, so collecting while already
                        // in ERROR reports the empty state at once. Repeated ERROR emissions are
                        // conflated, so the status is reported again only after the state leaves
                        // ERROR and returns.
                        statusListener(ViewerStatus.EMPTY_STATE_PRODUCT_LIST_FRAGMENT)
                }

        /* endregion */

        /* region =============================== Loading =================================== */

        val loadingState: Flow<Boolean>
            get() = loadState.map { it == LoadState.LOADING }

        /* endregion */

        /* region ====================== Collection title callbacks ======================== */

        val collectionTitle: Flow<String>
            get() = when (type) {
                // Every non-multi-retailer type yields an empty flow, which completes at once
                // without values.
                ProductsListListener.FLYER,
                ProductsListListener.UNKNOWN,
                ProductsListListener.MONORETAILER ->
                    // Publish nothing, no collection title callback supported
                    emptyFlow()

                // Both casts are unchecked. A wrong repository type throws ClassCastException when
                // this getter runs, and a wrong session type throws on the first title received.
                ProductsListListener.MULTIRETAILER -> {
                    // Publish the collection title as it comes from flow
                    (repository as MultiRetailerRepository).collectionTitles()
                        .onEach { collectionTitle ->
                            (session as FlyerGibsPresenter)
                                .setCollectionTitle(collectionTitle)
                        }
                }
            }

        /* endregion */

        /* region ========================== Lifecycle callbacks =========================== */

        override fun start() =
            tracker.start()

        override fun stop() =
            tracker.stop()

        override fun setSource(source: TrackingOrigin) =
            tracker.setSource(source)

        /* endregion */

        /* region ============================ Actions ====================================== */

        /**
         * Fetch the products and publish them, or publish the error state when there is no connection.
         */
        fun refresh() {
            // No LOADING state is set here. loadState is LOADING only from construction until the
            // first outcome, so a later refresh leaves the previous CONTENT or ERROR visible while
            // it runs.
            if (!connectionChecker.isConnected()) {
                viewModelScope.launch { loadState.emit(LoadState.ERROR) }
            } else {
                viewModelScope.launch {
                    dataSource
                        .fetchProducts()
                        .also {
                            // CONTENT is emitted before the list, so errorState and loadingState
                            // switch to false before products collectors receive the data. The
                            // emit on pendingProducts suspends until active collectors take the
                            // list.
                            loadState.emit(LoadState.CONTENT)
                            // Fetch done! We can now emit products
                            pendingProducts.emit(it)
                        }
                }
            }
        }

        /**
         * Reload the products from the repository and publish them.
         */
        fun reloadProducts() {
            // Uses the repository rather than dataSource.fetchProducts, performs no connectivity
            // check and leaves loadState unchanged.
            viewModelScope.launch {
                repository
                    .loadProducts()
                    .also { productsChannel.emit(it) }
            }
        }

        /* endregion */

        /* region ============================ Tracking ===================================== */

        fun trackView(
            firstOrigin: TrackingOrigin?,
            lastOrigin: TrackingOrigin?,
            showLocationOnOff: Int,
            viewIsDropped: Boolean
        ) {
            // For these types the third argument is true only when viewIsDropped is false and
            // firstOrigin is not a DismissEventId. For example, viewIsDropped=false with a plain
            // origin passes true, so sendProductListEvent sends the literal "v" as version, while
            // viewIsDropped=true passes false and the session id is sent instead.
            when (type) {
                ProductsListListener.FLYER,
                ProductsListListener.UNKNOWN,
                ProductsListListener.MONORETAILER ->
                    sendProductListEvent(
                        flyer?.id ?: 0,
                        firstOrigin,
                        !(viewIsDropped || firstOrigin is DismissEventId),
                        showLocationOnOff
                    )

                // The safe cast means a MULTIRETAILER model whose repository is another type
                // tracks nothing. Otherwise the collection id is stored on the session before the
                // impression is sent with it as groupId, and lastOrigin is used only on this
                // branch.
                ProductsListListener.MULTIRETAILER -> {
                    (repository as? MultiRetailerRepository)?.let {
                            multiRetailerRepository ->

                        val collectionId = multiRetailerRepository.collectionId

                        (session as FlyerGibsPresenter)
                            .setCollectionId(collectionId)

                        sendFlyerGibEvent(
                            collectionId,
                            firstOrigin,
                            lastOrigin,
                            showLocationOnOff
                        )
                    }
                }
            }
        }

        /**
         * The gib receiver of let is unused, so the UTM data depends only on firstOrigin.
         * Coordinates are sent as strings, a null gib id becomes an empty string, and a null utm
         * medium or lastOrigin becomes UnknownSession.instance.
         */
        fun trackButtonClick(
            gib: FlyerGib,
            firstOrigin: TrackingOrigin?,
            lastOrigin: TrackingOrigin?,
            button: FlyerGibButtonValue
        ) {
            val publisherData =
                gib
                    .let { ViewabilityHelper.getUtmData(firstOrigin) }

            val latLng = LocationMapper.toLatLng(locationProvider.getLocation())

            eventTracker.track(
                FlyerGibEvent.FlyerGibButtonEvent(
                    gib.flyerId,
                    gib.id ?: "",
                    latLng.latitude.toString(),
                    latLng.longitude.toString(),
                    publisherData.utmMedium ?: UnknownSession.instance,
                    publisherData.utmSource,
                    button.label,
                    button.value,
                    null,
                    lastOrigin ?: UnknownSession.instance
                )
            )
        }

        /**
         * Sends the same FlyerGibButtonEvent type as trackButtonClick, but fills the label from
         * callButton, leaves the value slot null and passes the call button's storeId. A null
         * callButton leaves both label and storeId null.
         */
        fun trackCallButtonClick(
            gib: FlyerGib,
            firstOrigin: TrackingOrigin?,
            lastOrigin: TrackingOrigin?,
        ) {
            val publisherData =
                gib
                    .let { ViewabilityHelper.getUtmData(firstOrigin) }

            val latLng = LocationMapper.toLatLng(locationProvider.getLocation())

            eventTracker.track(
                FlyerGibEvent.FlyerGibButtonEvent(
                    gib.flyerId,
                    gib.id ?: "",
                    latLng.latitude.toString(),
                    latLng.longitude.toString(),
                    publisherData.utmMedium ?: UnknownSession.instance,
                    publisherData.utmSource,
                    gib.callButton?.label,
                    null,
                    gib.callButton?.storeId,
                    lastOrigin ?: UnknownSession.instance
                )
            )
        }

        /* endregion */

        /* region ======================== Behaviour callbacks ============================= */

        fun dispatchFlyerGibAction(
            gib: FlyerGib,
            onAction: ((
                flyerGibId: String,
                flyer: Flyer?,
                totalPages: Int?,
                trackingOrigin: TrackingOrigin,
                viewMode: BottomSheetState
            ) -> Unit)? = null
        ) {
            when (type) {
                // Requires the repository to be a FlyerRepository, since the cast is unchecked. If
                // onAction is null, no argument is evaluated. If gib.id is null, the return exits
                // dispatchFlyerGibAction without invoking onAction. A null trackingContext is
                // replaced by UnknownSession.instance.
                ProductsListListener.FLYER -> {
                    // expanded is true only for a non-null, non-empty videoUrl; a missing settings
                    // object or url collapses the sheet.
                    val expanded =
                        !gib
                            .flyerGibSettings
                            ?.videoUrl
                            .isNullOrEmpty()
                    // expand the view if the current gib have a video content, collapse otherwise

                    onAction
                        ?.invoke(
                            gib.id
                                ?: return,
                            (repository as FlyerRepository)
                                .flyer,  // get the current flyer
                            flyerId,
                            trackingContext
                                ?: UnknownSession.instance,
                            if (expanded)
                                BottomSheetState.EXPANDED
                            else
                                BottomSheetState.COLLAPSED
                        )
                }
                ProductsListListener.UNKNOWN, ProductsListListener.MONORETAILER -> Unit // no-op
                // For multi-retailer lists the action only dismisses the session, cast unchecked
                // to FlyerGibsPresenter, and onAction is never called.
                ProductsListListener.MULTIRETAILER -> (session as FlyerGibsPresenter).dismiss()
            }
        }

        /* endregion */

        /* region ============================ Utilities ==================================== */

        /**
         * Send a FlyerGibsImpressionEvent.
         */
        private fun sendFlyerGibEvent(
            groupId: Int,
            firstOrigin: TrackingOrigin?,
            lastOrigin: TrackingOrigin?,
            showLocationOnOff: Int
        ) {
            // The two-argument getUtmData overload also takes showLocationOnOff, unlike the one
            // used by the button trackers.
            val utm =
                ViewabilityHelper.getUtmData(firstOrigin, showLocationOnOff)

            // The location is read once and reused for coordinates, source and accuracy, so all
            // fields describe the same fix.
            val locationData =
                locationProvider.getLocation()

            val latLng =
                locationData.let(LocationMapper::toLatLng)

            // Accuracy is truncated to an Int, so 12.7 becomes 12, and a null location gives 0.
            // The session id comes from the utm medium only when it is a SessionIdSource;
            // otherwise it comes from UnknownSession.instance.
            eventTracker.track(
                FlyerGibEvent.FlyerGibsImpressionEvent(
                    groupId,
                    lastOrigin,
                    latLng.latitude.toFloat(),
                    latLng.longitude.toFloat(),
                    LocationMapper.toLocationInfo(locationData, locationProvider).source,

                    locationData?.accuracy?.toInt() ?: 0,
                    utm.utmSource,
                    (utm.utmMedium as? SessionIdSource)?.sessionId ?: UnknownSession.instance.sessionId,
                    utm.spMedium
                )
            )
        }

        /**
         * Send a product list event.
         */
        private fun sendProductListEvent(
            flyerId: Int,
            firstOrigin: TrackingOrigin?,
            viewIsDropped: Boolean,
            showLocationOnOff: Int
        ) {
            val utm =
                ViewabilityHelper.getUtmData(firstOrigin, showLocationOnOff)

            val sessionId =
                (utm.utmMedium as? SessionIdSource)?.sessionId ?: UnknownSession.instance.sessionId

            // version is the literal "v" when the flag is true; otherwise it is the same session
            // id that is also sent as its own field.
            val version =
                if (viewIsDropped)
                    "v"
                else
                    sessionId

            val locationData =
                locationProvider.getLocation()

            val latLng =
                locationData.let(LocationMapper::toLatLng)

            // Goes through a tracker claimed at call time rather than the injected eventTracker,
            // so a tracker passed to the constructor does not receive product list impressions.
            TrackerSingleton.instance.claim()
                .track(
                    ProductListEvents.ProductListImpression(
                        flyerId,
                        version,
                        latLng.latitude.toFloat(),
                        latLng.longitude.toFloat(),
                        LocationMapper.toLocationInfo(locationData, locationProvider).source,

                        locationData?.accuracy?.toInt() ?: 0,
                        utm.utmSource,
                        sessionId,
                        utm.spMedium
                    )
                )
        }

    /* endregion */
}
