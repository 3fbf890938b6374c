/*
 * Drives a category screen of flyers and other resources, publishing content state, one-shot UI
 * actions, Bluetooth display actions and sort-sheet state as flows. loadCategory starts
 * observeFlyers, which combines connection status, location and the selected sort order, and turns
 * each combination into a UiState, fetching content through highlightScope when every input is
 * usable. Clicks go through onResourceClicked, which records session and event-bus tracking by
 * resourceType and then emits a Click action carrying the chosen tracking source. selectOrderBy
 * writes selectedOrderByType, and the running combine picks that change up and reloads.
 * selectedCategory, set by loadCategory, is read later by the sort tracking events.
 */
package it.jalvatia.android.ui.flyerbycategory.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.toLatLng
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.dominationpage.DominationPageEvent
import com.melretec.sftracker.dvc.flyerbycategory.FlyerByCategoryTracker
import com.melretec.sftracker.dvc.flyerbycategory.SortFlyerOpenEvent
import com.melretec.sftracker.dvc.flyerbycategory.SortFlyerSelectEvent
import com.melretec.sftracker.dvc.membergetmember.MemberGetMemberEvent
import com.melretec.sftracker.dvc.playlist.PlaylistType
import com.melretec.sftracker.dvc.search.SearchOpen
import com.melretec.sftracker.dvc.session.identifiers.BackIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CtaBoxIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ErrorEventId
import com.melretec.sftracker.dvc.session.identifiers.FlyerByCategoryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.FlyerIdentifier
import com.melretec.sftracker.dvc.session.identifiers.MemberGetMemberIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PageDominationIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PlaylistBannerIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PlaylistBannerRecommendedIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PlaylistIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PlaylistItemIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PlaylistRecommendedIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PreferredRetailerCtaIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SearchIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SelectIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ShoppingListCtaIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ShoppingPlaylistIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ShoppingPlaylistRecommendedIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreCarouselIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoryGroupIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ViewIdentifier
import com.melretec.sftracker.dvc.stories.StoryGroupClicked
import com.melretec.sftracker.dvc.storecarousel.StoreCarouselItemClick

import it.jalvatia.android.addon.contract.model.AddonCtaBoxData
import it.jalvatia.android.addon.contract.model.AddonCtaType
import it.jalvatia.android.addon.contract.model.PageDomination
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.AddonMemberGetMemberData
import it.jalvatia.android.data.model.ShoppingPlaylistImpressionListener
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.flyerbycategory.view.composable.OrderByType
import it.jalvatia.android.ui.mainscreen.bluetooth.session.BluetoothSessionManager
import it.jalvatia.android.ui.mainscreen.bluetooth.utils.BluetoothAction
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightViewModel
import it.jalvatia.android.utils.bus.ConnectionStateRepository
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.endpoint.domain.FlyerUrlResolver
import it.jalvatia.android.utils.ext.applyCategory
import it.jalvatia.android.utils.remoteconfig.CategoryConfigProvider
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * ViewModel for the category screen; trackerEvents may be null, in which case no session events
 * are collected from outside and only clicks and searches feed sessionTracker.
 */
class FlyerByCategoryViewModel(
    trackerEvents : Flow<TrackingOrigin>?,
    private val highlightScope: HighlightViewModel,
    private val eventBusTracker: Tracker,
    private val sessionTracker: FlyerByCategoryTracker,
    private val bluetoothSessionManager: BluetoothSessionManager,
    private val locationProviderRef: PositionProvider,
    private val remoteConfigRef: CategoryConfigProvider,
    private val connectionProviderRef: ConnectionChecker2,
    private val eventDispatcherRef: ConnectionStateRepository,
    private val endpointRepositoryRef: FlyerUrlResolver,
    private val orderByTitleProvider: () -> String,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel(), ScreenTracker {

    /**
     * Wraps sessionTracker, and start, stop and trackOrigin delegate to it.
     */
    private val tracker = SessionTracker(sessionTracker)
    private val trackerEventsFlow: Flow<TrackingOrigin>? = trackerEvents
    /**
     * Replaced wholesale by each non-empty loaded list; an empty or failed load leaves the
     * previous contents in place.
     */
    private val resources = mutableListOf<IGenericResource>()
    /**
     * Has no replay, so an action emitted while nothing collects actions is lost rather than
     * delivered later.
     */
    private val actionsFlow = MutableSharedFlow<UiAction>()
    val actions : SharedFlow<UiAction> = actionsFlow
    /**
     * Holds Loading until observeFlyers produces its first state.
     */
    private val contentStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val contentState : StateFlow<UiState> = contentStateFlow
    private val bluetoothActionsFlow = MutableSharedFlow<BluetoothAction>()
    val bluetoothActions : SharedFlow<BluetoothAction> = bluetoothActionsFlow
    /**
     * One of the three combine inputs in observeFlyers, so changing its value reloads flyers with
     * the new order.
     */
    private val selectedOrderByType = MutableStateFlow(OrderByType.RECOMMENDED)
    /**
     * Tracks visibility and type separately from selectedOrderByType, so the sheet can show a type
     * before it is committed.
     */
    private val orderByBottomSheetFlow = MutableStateFlow(OrderByBottomSheetState(false, OrderByType.RECOMMENDED))
    val orderByBottomSheetState : StateFlow<OrderByBottomSheetState> = orderByBottomSheetFlow.asStateFlow()
    /**
     * Keeps at most one flyer observation alive; observeFlyers cancels the old job before starting
     * a new one.
     */
    private var flyersJob: Job? = null
    /**
     * Set only by loadCategory; while null, the sort open and sort select events are skipped.
     */
    private var selectedCategory : Category? = null

    init {
        // Collection of tracker events starts as soon as the ViewModel is built, before any
        // category is loaded.
        observeTrackerEvents()
    }

    /**
     * distinctUntilChanged stops an identical position from triggering another load; on an error
     * the flow emits the last known position once and completes, so combine keeps that value from
     * then on.
     */
    private fun locationFlow(): Flow<LatLng> {
        return locationProviderRef
            .location()
            .map { pos -> pos.toLatLng() }
            .distinctUntilChanged()
            .catch {
                // Falls back to the last known position
                val lastLatLng = locationProviderRef.lastLocation().toLatLng()
                emit(LatLng(lastLatLng.latitude, lastLatLng.longitude))
            }
    }

    /**
     * Launches so that non-suspending callers can emit; the caller does not wait for delivery.
     */
    private fun emitUiAction(action: UiAction) {
        viewModelScope.launch { actionsFlow.emit(action) }
    }

    /**
     * Fetch errors become an empty list and therefore NoContent, and errors in the mapping steps
     * also end as NoContent, so this flow itself does not fail on those paths.
     */
    private suspend fun loadFlyers(
        category: Category,
        latLng: LatLng,
        orderByType: OrderByType
    ): Flow<UiState> {
        // Read on each call, so a changed remote limit applies from the next load.
        val flyersLimit = remoteConfigRef.config.flyersLimit
        return highlightScope
            .getFlyers(category, latLng, limit = flyersLimit, orderByType = orderByType)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
            .map { list -> list.applyCategory(category.id) }
            .map { list ->
                if (list.isEmpty()) {
                    // An empty result, whether real or caused by a fetch error, is shown as
                    // NoContent.
                    UiState.NoContent
                } else {
                    resources.clear()
                    resources.addAll(list)
                    // The state gets its own copy of the list, separate from resources.
                    UiState.Content(list.toList())
                }
            }
            .catch { emit(UiState.NoContent) }
    }

    /**
     * The opt-in is needed because flatMapMerge is marked as a preview API.
     */
    @OptIn(FlowPreview::class)
    private fun observeFlyers(category: Category?, isFirstLoad: Boolean) {
        // Without this cancel, an older category's collection could keep writing to
        // contentStateFlow after the user switches category.
        flyersJob?.cancel()
        flyersJob = viewModelScope.launch {
            // Any exception escaping the collection is caught here and turned into Error by
            // emitStateOnFailure.
            val result = runCatching {
                // combine waits until each source has emitted once, then reruns on any change; for
                // example true, (45.0, 9.0) and RECOMMENDED reach loadFlyers, while false gives
                // NoConnection whatever the category.
                combine(observeConnectionFlow(), locationFlow(), selectedOrderByType, ::Triple)
                    .flowOn(ioDispatcher)
                    .flatMapMerge { (isConnected, latLng, orderByType) ->
                        when {
                            // The checks run in order, so lost connection wins over a missing
                            // category or an unusable position.
                            !isConnected -> flowOf(UiState.NoConnection)
                            category == null -> flowOf(UiState.Error)
                            // A position of exactly 0.0, 0.0 is treated as having no usable
                            // location.
                            latLng.latitude == 0.0 && latLng.longitude == 0.0 -> flowOf(UiState.Error)
                            else -> loadFlyers(category, latLng, orderByType)
                        }
                    }
                    .collectLatest { state ->
                        onStateReceived(state, category, isFirstLoad)
                        // onStateReceived runs first, so the tracker already has the category and
                        // counts when observers see the new state.
                        contentStateFlow.emit(state)
                    }
            }
            // Reached only when the collection ends, normally or by exception; on success nothing
            // is emitted.
            emitStateOnFailure(result)
        }
    }

    /**
     * Returns early when result succeeded; otherwise it publishes state, which defaults to Error.
     */
    private suspend fun <T> emitStateOnFailure(result: Result<T>, state: UiState = UiState.Error) {
        result.exceptionOrNull() ?: return
        contentStateFlow.emit(state)
    }

    /**
     * Runs for every state, including NoConnection and Error, and sets first-load with the flag
     * given to loadCategory each time.
     */
    private fun onStateReceived(state: UiState, category: Category?, isFirstLoad: Boolean) {
        sessionTracker.setFirstLoad(isFirstLoad)
        if (category != null) {
            sessionTracker.setCategory(category.id, category.name)
        }
        // Flyer counts and playlist impressions are recorded only for Content, so they are
        // recorded again on each reload.
        if (state is UiState.Content) {
            val list = state.resources
            trackFlyerCount(list)
            recordPlaylistImpressions(list)
        }
    }

    /**
     * On an error from the connection stream, emits the current connection status once and
     * completes, so later connectivity changes no longer reach combine.
     */
    private fun observeConnectionFlow(): Flow<Boolean> {
        return eventDispatcherRef
            .observe()
            .catch { ex ->
                emit(connectionProviderRef.isConnected())
                "observeConnection error -> $ex"
            }
    }

    private fun observeTrackerEvents() {
        // A null flow means no external tracking origins are collected for this screen.
        if (trackerEventsFlow == null) return
        viewModelScope.launch {
            trackerEventsFlow
                .flowOn(ioDispatcher)
                .catch { }
                .collect { origin -> trackSessionEvent(origin) }
        }
    }

    /**
     * The open event needs selectedCategory, but the sheet is shown either way, preselected with
     * the current order.
     */
    private fun trackCategoryOpened() {
        selectedCategory?.let {
            eventBusTracker.track(SortFlyerOpenEvent(it.id))
        }
        viewModelScope.launch {
            orderByBottomSheetFlow.emit(OrderByBottomSheetState(true, selectedOrderByType.value))
        }
    }

    private fun trackFlyerCount(list: List<IGenericResource>) {
        // Only Flyer instances are counted; for example a list of 3 flyers and 2 playlists reports
        // 3, and a count of 0 is never reported.
        val count = list.filterIsInstance<Flyer>().size
        if (count > 0) sessionTracker.setNumberFlyersShown(count)
    }

    private fun trackOrderByChange(type: OrderByType) {
        // Sends nothing when no category has been loaded.
        val sortOrder = type.sortOrder
        selectedCategory?.let { eventBusTracker.track(SortFlyerSelectEvent(it.id, sortOrder)) }
    }

    private fun recordPlaylistImpressions(list: List<IGenericResource>) {
        list.filterIsInstance<ShoppingPlaylistImpressionListener>().forEach { it.recordImpression() }
    }

    /**
     * A statement when, so any origin without a branch, such as CtaBoxIdentifier or
     * StoreCarouselIdentifier, is ignored without error.
     */
    private fun trackSessionEvent(origin: TrackingOrigin) {
        when (origin) {
            is ViewIdentifier -> sessionTracker.trackView()
            is BackIdentifier -> sessionTracker.trackBack()
            is FlyerIdentifier -> sessionTracker.trackFlyer()
            is ShoppingPlaylistIdentifier -> sessionTracker.trackShoppingPlaylist()
            is PlaylistIdentifier -> sessionTracker.trackPlaylist()
            is ShoppingPlaylistRecommendedIdentifier -> sessionTracker.trackShoppingPlaylistRecommended()
            is PlaylistRecommendedIdentifier -> sessionTracker.trackPlaylistRecommended()
            is CloseIdentifier -> sessionTracker.trackClose()
            is SearchIdentifier -> sessionTracker.trackSearch()
            is SelectIdentifier -> sessionTracker.trackSelect()
            is ErrorEventId -> sessionTracker.trackErrorEvent()
            is SessionIdentifier -> sessionTracker.trackSession()
            is StoreIdentifier -> sessionTracker.trackStore()
            is PlaylistItemIdentifier -> sessionTracker.trackPlaylistItem()
            is MemberGetMemberIdentifier -> sessionTracker.trackMemberGetMember()
            is ShoppingListCtaIdentifier -> sessionTracker.trackShoppingListCta()
            is PreferredRetailerCtaIdentifier -> sessionTracker.trackPreferredRetailerCta()
            is PageDominationIdentifier -> sessionTracker.trackPageDomination()
            is StoryGroupIdentifier -> sessionTracker.trackStoryGroup()
        }
    }

    /**
     * Reads the display mode once per call and emits it; later changes are not observed.
     */
    fun observeBluetoothState() {
        viewModelScope.launch {
            bluetoothActionsFlow.emit(bluetoothSessionManager.getDisplayMode())
        }
    }

    override fun start() { tracker.start() }

    /**
     * The category is stored before loading so that sort events raised during the load already see
     * it.
     */
    fun loadCategory(category: Category?, isFirstLoad: Boolean) {
        selectedCategory = category
        observeFlyers(category, isFirstLoad)
    }

    /**
     * Returns nothing; the outcome is a UiAction carrying the resource, the tracking source picked
     * below and the current sort order.
     */
    fun onResourceClicked(
        resource: IGenericResource?,
        source: TrackingOrigin,
        isSortOrderReccomended: Boolean
    ) {
        // A null resource produces only ErrorAction, with no tracking.
        if (resource == null) {
            emitUiAction(UiAction.ErrorAction)
            return
        }

        // Every non-null click records a view before the type-specific tracking.
        trackSessionEvent(ViewIdentifier)
        // Tracks the click and picks the source reported with the click action
        val trackingSource: TrackingOrigin = when (resource.resourceType) {
            // The cast assumes type 13 is always a Flyer; the flyer's own trackingSource overrides
            // the caller's source when present.
            13 -> {
                val flyer = resource as Flyer
                val origin = flyer.trackingSource ?: source
                trackSessionEvent(FlyerIdentifier)
                origin
            }

            // The sort flag decides between the recommended and the plain shopping playlist
            // identifier, which is both tracked and returned.
            15 -> {
                if (isSortOrderReccomended) {
                    trackSessionEvent(ShoppingPlaylistRecommendedIdentifier)
                    ShoppingPlaylistRecommendedIdentifier
                } else {
                    trackSessionEvent(ShoppingPlaylistIdentifier)
                    ShoppingPlaylistIdentifier
                }
            }

            24 -> {
                trackSessionEvent(FlyerIdentifier)
                source
            }

            // StoreCarouselItemClick is sent for every store click, but the returned source
            // becomes StoreCarouselIdentifier only when isCarouselItem is true.
            27 -> {
                val store = resource as Store
                val sessionIdentifier = if (store.isCarouselItem) StoreCarouselIdentifier else source
                trackSessionEvent(StoreIdentifier)
                eventBusTracker.track(
                    StoreCarouselItemClick(
                        StoreCarouselIdentifier,
                        store.id,
                        store.retailer.id,
                        store.distance
                    )
                )
                sessionIdentifier
            }

            39 -> {
                val copyType = (resource as AddonCtaBoxData).copyValue
                // This when is used as a value, so it must cover every AddonCtaType; adding a CTA
                // type requires a new branch here.
                when (copyType) {
                    AddonCtaType.SHOPPING_LIST -> {
                        trackSessionEvent(ShoppingListCtaIdentifier)
                        CtaBoxIdentifier
                    }

                    AddonCtaType.PREFERRED_RETAILER -> {
                        trackSessionEvent(PreferredRetailerCtaIdentifier)
                        CtaBoxIdentifier
                    }
                }
            }

            41 -> {
                trackSessionEvent(MemberGetMemberIdentifier)
                val memberGetMemberData = (resource as AddonMemberGetMemberData)
                eventBusTracker.track(
                    MemberGetMemberEvent(FlyerByCategoryIdentifier, memberGetMemberData.type.value)
                )
                source
            }

            // The event uses the last known location rather than the live location flow.
            43 -> {
                val pageDomination = resource as PageDomination
                trackSessionEvent(PageDominationIdentifier)

                val position: LatLng = locationProviderRef.lastLocation().toLatLng()
                eventBusTracker.track(
                    DominationPageEvent(
                        FlyerByCategoryIdentifier,
                        pageDomination.resourceId,
                        pageDomination.retailerId,
                        pageDomination.flyerId,
                        position.latitude.toFloat(),
                        position.longitude.toFloat()
                    )
                )
                source
            }

            // orderByTitleProvider is called at click time, so the event carries the title current
            // at that moment.
            45 -> {
                val storyGroup = resource as StoryGroup
                trackSessionEvent(StoryGroupIdentifier())

                val position: LatLng = locationProviderRef.lastLocation().toLatLng()
                eventBusTracker.track(
                    StoryGroupClicked(
                        storyGroup.id,
                        storyGroup.type,
                        storyGroup.resource.id,
                        storyGroup.resource.type,
                        storyGroup.header.id,
                        storyGroup.stories,
                        FlyerByCategoryIdentifier,
                        orderByTitleProvider(),
                        position.latitude.toFloat(),
                        position.longitude.toFloat()
                    )
                )
                source
            }

            49 -> {
                // This type opens the sort sheet instead of navigating, yet a Click action is
                // still emitted with the caller's source.
                trackCategoryOpened()
                source
            }

            19 -> {
                trackSessionEvent(PlaylistItemIdentifier)
                PlaylistItemIdentifier
            }

            // Session tracking uses the Playlist identifiers, while the returned source is the
            // ShoppingPlaylist identifier matching the sort flag, and the click is recorded as
            // SHOW_ALL.
            20 -> {
                val identifier: TrackingOrigin
                if (isSortOrderReccomended) {
                    identifier = ShoppingPlaylistRecommendedIdentifier
                    trackSessionEvent(PlaylistRecommendedIdentifier)
                } else {
                    identifier = ShoppingPlaylistIdentifier
                    trackSessionEvent(PlaylistIdentifier)
                }
                (resource as ShoppingPlaylistImpressionListener).recordClick(PlaylistType.SHOW_ALL)
                identifier
            }

            // Like the case above, but it returns the banner identifiers and records the click as
            // BANNER.
            21 -> {
                val identifier: TrackingOrigin
                if (isSortOrderReccomended) {
                    identifier = PlaylistBannerRecommendedIdentifier
                    trackSessionEvent(PlaylistRecommendedIdentifier)
                } else {
                    identifier = PlaylistBannerIdentifier
                    trackSessionEvent(PlaylistIdentifier)
                }
                (resource as ShoppingPlaylistImpressionListener).recordClick(PlaylistType.BANNER)
                identifier
            }

            22 -> {
                trackSessionEvent(FlyerIdentifier)
                source
            }

            else -> source
        }

        // The sort order comes from selectedOrderByType, not from isSortOrderReccomended, so both
        // reflect separate inputs.
        emitUiAction(
            UiAction.Click(
                resource,
                trackingSource,
                selectedOrderByType.value.sortOrder
            )
        )
    }

    fun onResourceLongPressed(resource: IGenericResource?) {
        if (resource == null) {
            emitUiAction(UiAction.ErrorAction)
            return
        }
        // The resolved share link may be null, and the UI receives it as it is.
        emitUiAction(
            UiAction.LongPress(
                endpointRepositoryRef.resolve(resource)
            )
        )
    }

    /**
     * Only the visibility changes; the preselected type in the sheet is kept.
     */
    fun hideOrderBySheet() {
        viewModelScope.launch {
            orderByBottomSheetFlow.emit(
                orderByBottomSheetFlow.value.copy(
                    isShown = false
                )
            )
        }
    }

    override fun onCleared() {
        // highlightScope is cleared explicitly, while jobs on viewModelScope are cancelled by the
        // framework when the ViewModel is cleared.
        highlightScope.clear()
        flyersJob?.cancel()
    }

    fun openSearch() {
        // One search open records an event-bus event, a session event and an OpenSearch action.
        eventBusTracker.track(SearchOpen(FlyerByCategoryIdentifier))
        trackSessionEvent(SearchIdentifier)
        emitUiAction(UiAction.OpenSearch)
    }

    fun pauseBluetoothSession() {
        bluetoothSessionManager.pause()
    }

    fun resumeBluetoothSession() {
        bluetoothSessionManager.resume()
    }

    /**
     * The sheet always closes; choosing the type already selected, for example RECOMMENDED again,
     * reloads nothing and sends no select event.
     */
    fun selectOrderBy(sortOrderType: OrderByType) {
        viewModelScope.launch {
            orderByBottomSheetFlow.emit(OrderByBottomSheetState(false, sortOrderType))

            if (selectedOrderByType.value == sortOrderType) return@launch
            // This emission reaches the combine in observeFlyers and restarts the load with the
            // new order.
            selectedOrderByType.emit(sortOrderType)
            trackOrderByChange(sortOrderType)
        }
    }

    override fun stop() { tracker.stop() }

    override fun trackOrigin(origin: TrackingOrigin) { tracker.trackOrigin(origin) }

    /**
     * One-shot events for the UI, delivered through actions.
     */
    sealed interface UiAction {
        data class Click(
            val resource: IGenericResource,
            val source: TrackingOrigin,
            val sortOrder: String
        ) : UiAction
        data object ErrorAction : UiAction
        /**
         * shareLink is whatever endpointRepositoryRef resolved and can be null.
         */
        data class LongPress(
            val shareLink: String?
        ) : UiAction
        data object OpenSearch : UiAction
    }

    companion object {
        /**
         * The factory ignores modelClass and casts whatever the creator returns, so it must only
         * be used to request this ViewModel.
         */
        fun createViewModel(
            viewModelProvider: FlyerByCategoryViewModelCreator,
            trackerEvents: Flow<TrackingOrigin>?,
            highlightViewModel: HighlightViewModel
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return viewModelProvider.create(trackerEvents, highlightViewModel) as T
                }
            }
        }
    }

    /**
     * Builds the ViewModel from the per-screen arguments; the other dependencies are supplied by
     * the implementation.
     */
    interface FlyerByCategoryViewModelCreator {
        fun create(
            trackerEvents : Flow<TrackingOrigin>?,
            highlightViewModel: HighlightViewModel
        ): FlyerByCategoryViewModel
    }

    /**
     * isShown drives the sheet's visibility, and currentOrderByType is the option shown as
     * selected.
     */
    data class OrderByBottomSheetState(
        val isShown : Boolean,
        val currentOrderByType: OrderByType
    )

    /**
     * Content states are always non-empty, because an empty load maps to NoContent.
     */
    sealed interface UiState {
        data class Content(val resources: List<IGenericResource>) : UiState
        data object Error : UiState
        data object Loading : UiState
        data object NoConnection : UiState
        data object NoContent : UiState
    }
}
