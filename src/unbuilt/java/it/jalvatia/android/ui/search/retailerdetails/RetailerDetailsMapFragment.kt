/*
 * Shows a retailer's stores as markers on a Google map, with a bottom sheet that holds either a
 * store detail fragment or a store list fragment. In onViewCreated the fragment starts collecting
 * view-model UI state and events, the RetailerBus select and center streams, and the
 * activity-scoped sheet type stream. It then adds a SupportMapFragment, and once onMapReady fires
 * it sets up the map, starts collecting MapState and asks the view model to load stores. Each
 * MapState decides the markers, the loading and no-stores views, and which child fragment fills
 * the sheet. markerStores links each store marker back to its Store for clicks and bus events, and
 * logo bitmaps are shared through bitmapCache. Sheet callbacks report moves to the view model and
 * broadcast DRAGGING, EXPANDED and COLLAPSED on RetailerBus.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.graphics.Bitmap
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationSource
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.databinding.FragmentRetailerDetailsMapBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.positionbanner.PositionBannerListener
import it.jalvatia.android.ui.common.customviews.positionbanner.PositionBannerView
import it.jalvatia.android.ui.map.BackPressedHandler
import it.jalvatia.android.ui.map.viewmodel.BottomSheetViewModel
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint
import it.jalvatia.android.ui.map.viewmodel.MapEvent
import it.jalvatia.android.ui.map.viewmodel.MapState
import it.jalvatia.android.ui.map.viewmodel.MapUiState
import it.jalvatia.android.ui.map.viewmodel.MapViewModel
import it.jalvatia.android.ui.map.viewmodel.MapViewModelFactory
import it.jalvatia.android.ui.search.retailerdetails.bus.RetailerBus
import it.jalvatia.android.ui.search.retailerdetails.bus.RetailerBusEvents
import it.jalvatia.android.ui.search.retailerdetails.liststores.ListStoresFragment
import it.jalvatia.android.utils.MarkerIconFactory
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.orDefault
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.DefaultLocationPermissionStateResolver
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager2
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver
import it.jalvatia.android.utils.permissions.location.LocationPermissions
import it.jalvatia.android.utils.permissions.location.requestLocationPermission
import it.jalvatia.android.utils.permissions.location.showLocationDisabledSnackbar
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Acts as the map's ready, camera, marker-click and map-click listener, and as a back handler for
 * the bottom sheet.
 */
class RetailerDetailsMapFragment : BaseRetailerDetailsFragment(), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
    BackPressedHandler {
    companion object {
        /**
         * Bundle keys carry the class's canonical name as a prefix so they cannot clash with plain
         * keys used by the host.
         */
        private val SOURCE_EXTRA = RetailerDetailsMapFragment::class.java.canonicalName + ".source"
        private val TYPE_SHEET_STATUS_EXTRA =
            RetailerDetailsMapFragment::class.java.canonicalName + ".typeSheetStatus"
        private val TYPE_SHEET_TYPE_EXTRA =
            RetailerDetailsMapFragment::class.java.canonicalName + ".typeSheetType"
        private val ZOOM_LEVEL_EXTRA =
            RetailerDetailsMapFragment::class.java.canonicalName + ".zoomLevel"
        private val IS_FROM_MAP_ACTIVITY_EXTRA =
            RetailerDetailsMapFragment::class.java.canonicalName + ".isFromMapActivity"

        /**
         * A null source or type is left out of the bundle, so readers get null: the source then
         * goes through orDefault and the type stays null. The entry point, zoom and activity flag
         * are always written.
         */
        fun newInstance(
            source: TrackingOrigin?,
            entryPoint: MapEntryPoint,
            type: BottomSheetType?,
            zoomLevel: Float = 12f,
            isFromMapActivity: Boolean
        ) = RetailerDetailsMapFragment().apply {
            arguments = Bundle().apply {
                source?.let {
                    putSerializable(SOURCE_EXTRA, it)
                }
                type?.let {
                    putParcelable(TYPE_SHEET_TYPE_EXTRA, it)
                }
                putSerializable(TYPE_SHEET_STATUS_EXTRA, entryPoint)
                putFloat(ZOOM_LEVEL_EXTRA, zoomLevel)
                putBoolean(IS_FROM_MAP_ACTIVITY_EXTRA, isFromMapActivity)
            }
        }
    }

    /**
     * Assigned in onCreateView. The lazy view getters below read it on first use, so they must not
     * be touched before the view exists.
     */
    private lateinit var binding: FragmentRetailerDetailsMapBinding
    /**
     * Null until onMapReady, so every map use is guarded with a safe call.
     */
    private var map: GoogleMap? = null
    /**
     * The last center sent to onCenterChanged. The first camera idle only seeds it, and later
     * moves are measured from it.
     */
    private var lastCameraCenter: LatLng? = null
    private var isStarted: Boolean = false
    /**
     * Holds the reason from the most recent onCameraMoveStarted, so onCameraIdle can tell whether
     * the move that just ended was a gesture.
     */
    private var cameraMoveStartedReason = 0
    /**
     * Links each store marker to its Store. The current-position marker is never added here. Both
     * clearMap and onDestroyView empty it, and handleState treats an empty map as a sign that
     * markers must be added again.
     */
    private var markerStores: MutableMap<Marker, Store> = LinkedHashMap()
    /**
     * Shared with loadRetailerLogo for every marker. It is cleared with the view because the
     * bitmaps belong to the markers of that view.
     */
    private var bitmapCache: MutableMap<String, Bitmap> = LinkedHashMap()
    /**
     * Read by onStoreDetailCollapsed to decide whether to zoom to the selected marker. This file
     * only ever sets it to true, on camera idle and on StoreDetail.
     */
    private var shouldFollowMap = true
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var trackingSource: TrackingOrigin? = null
    /**
     * Replay cache of one, so a collector that subscribes late still gets the last emitted LatLng.
     * It is only passed into MapViewModelFactory here.
     */
    private val latLngFlow = MutableSharedFlow<LatLng>(1)

    @Inject
    lateinit var endpointDomain: SegmentImageEndpoint
    /**
     * Glide.with(this) ties image requests to this fragment's lifecycle.
     */
    private val glideManager: RequestManager by lazy {
        Glide.with(this)
    }

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var positionProvider: PositionProvider

    /**
     * The permission helpers need requireActivity and requireContext, so first use must come after
     * attach. The manager and the state resolver below share the same helper instances.
     */
    private val locationPermissionHelper: LocationPermissions by lazy { ActivityLocationPermissions(requireActivity()) }

    private val permissionsHelper: PermissionChecker by lazy { LocationPermissionChecker(requireContext()) }

    private val locationPermissionsManager: LocationPermissionManager by lazy {
        LocationPermissionManager2(permissionsHelper, locationPermissionHelper, preferences)
    }
    private val locationPermissionState: LocationPermissionStateResolver by lazy {
        DefaultLocationPermissionStateResolver(locationPermissionHelper, permissionsHelper)
    }

    private val bottomSheetLayout: LinearLayout by lazy {
        binding.bottomSheetContent.bottomSheetLayout
    }

    private val bottomSheetContainer: ConstraintLayout by lazy {
        binding.bottomSheetContainer
    }

    private val allStoresButton: Button by lazy {
        binding.allStoresButton
    }

    private val gpsButton: ImageButton by lazy {
        binding.gpsButton
    }

    private val loadingView: DCLoadingView by lazy {
        binding.loadingView
    }

    private val positionBanner: PositionBannerView by lazy {
        binding.positionBanner
    }

    /**
     * Scoped to the activity, so it is shared with the host. Only its bottom sheet type events are
     * read here.
     */
    private val mapViewModel : BottomSheetViewModel by activityViewModels()
    /**
     * Built by createRetailerDetailsFactory, so the fragment arguments and injected fields must be
     * ready when it is first touched, which happens in onCreate.
     */
    private val retailerDetailsViewModel: MapViewModel by viewModels {
        createRetailerDetailsFactory()
    }

    /**
     * When arguments exist but lack the key, getFloat returns 0f rather than 12f. The 12f fallback
     * applies only when arguments is null.
     */
    private val zoomLevel : Float by lazy {
        arguments?.getFloat(ZOOM_LEVEL_EXTRA) ?: 12f
    }
    private val isFromMapActivity : Boolean by lazy {
        arguments?.getBoolean(IS_FROM_MAP_ACTIVITY_EXTRA) ?: false
    }

    /**
     * Lazy, so the single instance registered in setupBottomSheet is the one whose callbacks run.
     */
    private val bottomSheetCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            /**
             * slideOffset goes from -1 (hidden) through 0 (collapsed) to 1 (expanded) and is
             * scaled to a percentage. With a 100 px peek and slideOffset -0.5, the offset is -50,
             * which gives translationY -100 + 50 = -50 when isBelowCollapsed holds. With a 600 px
             * sheet and slideOffset 0.5, it gives -(50 * 500 / 100) - 100 = -350.
             */
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Callbacks can arrive after the fragment is detached, and resources needs an
                // attached fragment.
                if (!isAdded) return
                val percent = 100f
                val offset = slideOffset * percent
                if (isBelowCollapsed(offset)) {
                    val peek = resources.getDimensionPixelSize(R.dimen.retailer_details_sheet_peek)
                    bottomSheetContainer.translationY = -peek - offset * peek / percent
                } else {
                    val height = bottomSheet.height
                    val peek = resources.getDimensionPixelSize(R.dimen.retailer_details_sheet_peek)
                    bottomSheetContainer.translationY = -(offset * (height - peek) / percent) + -peek
                }
            }

            /**
             * Every visible state also calls onBottomSheetMoved. HIDDEN instead calls
             * onBottomSheetHidden and broadcasts nothing on the bus.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (!isAdded) return
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        retailerDetailsViewModel.onBottomSheetMoved()
                        onSheetStateBroadcast(RetailerBusEvents.DRAGGING)
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        retailerDetailsViewModel.onBottomSheetMoved()
                        onSheetExpanded()
                        onSheetStateBroadcast(RetailerBusEvents.EXPANDED)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        retailerDetailsViewModel.onBottomSheetMoved()
                        // Each entry point has its own collapsed layout: the list keeps the
                        // all-stores button hidden, while the detail view shows both buttons and
                        // may zoom.
                        when (retailerDetailsViewModel.getEntryPoint()) {
                            MapEntryPoint.LIST_STORES -> onListStoresCollapsed()
                            MapEntryPoint.STORE_DETAIL -> onStoreDetailCollapsed()
                        }
                        onSheetStateBroadcast(RetailerBusEvents.COLLAPSED)
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        retailerDetailsViewModel.onBottomSheetHidden()
                        onSheetHidden()
                    }
                }
            }
        }
    }

    /**
     * On API 33 and later the typed Bundle getters are used. Older versions fall back to the
     * untyped getters with a safe cast, so a value of the wrong type becomes null. A missing entry
     * point defaults to STORE_DETAIL, while the sheet type may stay null.
     */
    private fun createRetailerDetailsFactory(): ViewModelProvider.Factory {
        val type = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(TYPE_SHEET_TYPE_EXTRA, BottomSheetType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(TYPE_SHEET_TYPE_EXTRA) as? BottomSheetType
            }
        }
        val entryPoint = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(TYPE_SHEET_STATUS_EXTRA, MapEntryPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(TYPE_SHEET_STATUS_EXTRA) as? MapEntryPoint
            }
        } ?: MapEntryPoint.STORE_DETAIL
        return MapViewModelFactory(
            latLngFlow,
            type,
            locationPermissionState,
            locationPermissionsManager,
            positionProvider,
            preferences,
            entryPoint
        )
    }

    /**
     * setShowsToolbar is called before super.onCreate. Calling initialize here is the first access
     * to retailerDetailsViewModel, so the factory and its lazy permission helpers are created at
     * this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setShowsToolbar(false)
        super.onCreate(savedInstanceState)
        val source = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SOURCE_EXTRA, TrackingOrigin::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(SOURCE_EXTRA) as? TrackingOrigin
            }
        }
        trackingSource = source.orDefault()
        retailerDetailsViewModel.initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRetailerDetailsMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Observers start before the map fragment is added. updatePositionBanner runs last, after the
     * banner's source and listener are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUiState()
        observeEvents()
        observeSelectStore()
        observeCenterStore()
        observeBottomSheetType()
        with(retailerDetailsViewModel) {
            observePosition()
            observePermissionState()
        }
        // The map lives in a SupportMapFragment placed in R.id.map through the parent manager.
        // onMapReady is called later with the map.
        addMapFragment(parentFragmentManager)
        setupBottomSheet()
        setupAllStoresButton(allStoresButton)
        setupGpsButton(gpsButton)
        with(positionBanner) {
            setSource(PositionBannerView.Source.FROM_MAP)
            setListener(createPositionBannerListener())
        }
        retailerDetailsViewModel.updatePositionBanner()
    }

    /**
     * Markers and logos belong to the map of the destroyed view, so they are dropped with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bitmapCache.clear()
        markerStores.clear()
    }

    /**
     * The request code and grant results are forwarded unchanged so the view model can match them
     * to its own request.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        retailerDetailsViewModel.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * onShown runs on every show, but a screen view is tracked only once per visible period
     * because isStarted is reset in onFragmentHidden.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        retailerDetailsViewModel.onShown()
        if (!isStarted) {
            isStarted = true
            retailerDetailsViewModel.trackScreenView()
        }
    }

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        retailerDetailsViewModel.onHidden()
        isStarted = false
    }

    /**
     * Back steps the sheet down one level: EXPANDED from X() leads to o0 with COLLAPSED, and
     * COLLAPSED leads to HIDDEN, both consuming the press. Any other state, or no behavior yet,
     * returns false so the host handles the press.
     */
    override fun onBackPressed(): Boolean {
        return when (bottomSheetBehavior?.X()) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_COLLAPSED)
                true
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_HIDDEN)
                true
            }

            else -> false
        }
    }

    /**
     * State collection starts only here, so MapState handling begins once map is set. loadStores
     * is requested after that.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = setupMap(googleMap)
        observeState()
        retailerDetailsViewModel.loadStores()
    }

    /**
     * The first idle only records the center. After that, a move counts only if it was a gesture
     * and moved more than 1.5 km from lastCameraCenter. For example, a programmatic jump of 5 km
     * leaves lastCameraCenter unchanged, so the next gesture is still measured from the old
     * center.
     */
    override fun onCameraIdle() {
        val target = map?.cameraPosition?.target ?: return
        shouldFollowMap = true
        val previousCenter = lastCameraCenter
        if (previousCenter == null) {
            lastCameraCenter = target
            return
        }
        // distanceBetween writes the distance in meters to index 0 and bearings to the following
        // slots when the array has room.
        val results = FloatArray(4)
        Location.distanceBetween(
            previousCenter.latitude,
            previousCenter.longitude,
            target.latitude,
            target.longitude,
            results
        )
        // only a user gesture that moved the map by more than 1.5 km updates the search center
        if (results[0] > 1500f && isGestureReason(cameraMoveStartedReason)) {
            lastCameraCenter = target
            retailerDetailsViewModel.onCenterChanged(target)
        }
    }

    /**
     * Only moves for which isGestureReason holds hide the sheet, so camera moves made by the code
     * keep it open.
     */
    override fun onCameraMoveStarted(reason: Int) {
        cameraMoveStartedReason = reason
        if (isGestureReason(reason)) {
            hideBottomSheet()
        }
    }

    /**
     * Always returns true, which consumes the click, including clicks on the current-position
     * marker that has no Store. Clicking the already selected store does nothing. Otherwise the
     * old selection is drawn as unselected before the new store is selected.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val store = markerStores[marker]
        if (store != null) {
            if (isSelectedStore(store)) return true
            with(retailerDetailsViewModel) {
                getSelectedStore()?.let { refreshStoreMarker(it, MarkerState.UNSELECTED) }
                selectStore(marker, store)
            }
        }
        return true
    }

    /**
     * Taps on the map clear the selection only while isSheetCollapsed holds. The selected marker
     * is restored to its unselected icon before deselecting, then the sheet receives STATE_HIDDEN.
     */
    override fun onMapClick(p0: LatLng) {
        if (isSheetCollapsed(bottomSheetBehavior)) {
            with(retailerDetailsViewModel) {
                getSelectedStore()?.let { refreshStoreMarker(it, MarkerState.UNSELECTED) }
                deselectStore()
            }
            bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * getMapAsync is registered before the fragment is attached, and onMapReady arrives once the
     * map is available.
     */
    private fun addMapFragment(manager: FragmentManager) {
        val mapFragment = SupportMapFragment.newInstance()
        mapFragment.getMapAsync(this)
        manager.p().t(R.id.map, mapFragment).i()
    }

    /**
     * Runs before map is assigned, so centerOnCurrentPosition receives the GoogleMap directly
     * instead of reading the field.
     */
    private fun setupMap(googleMap: GoogleMap): GoogleMap {
        googleMap.g(false)
        googleMap.e().d(false)
        googleMap.k(this)
        googleMap.h(this)
        googleMap.i(this)
        googleMap.j(this)
        centerOnCurrentPosition(googleMap)
        return googleMap
    }

    /**
     * The sheet starts with STATE_HIDDEN, and only then is the behavior stored in
     * bottomSheetBehavior.
     */
    private fun setupBottomSheet() {
        val behavior = BottomSheetBehavior.from(bottomSheetLayout)
        behavior.M(bottomSheetCallback)
        behavior.o0(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior = behavior
        binding.bottomSheetContent.bottomSheetCard.setBackgroundResource(R.drawable.cardview_with_only_top_radius)
    }

    /**
     * mutate gives this button its own drawable state, so the tint does not change other users of
     * the same drawable. A click first restores the selected marker's unselected icon, then asks
     * for all stores.
     */
    private fun setupAllStoresButton(button: Button) {
        val context = button.context
        AppCompatResources.getDrawable(context, R.drawable.icon_list)?.let { drawable ->
            drawable.mutate().setTint(ContextCompat.getColor(context, R.color.icon_color))
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
        button.setOnClickListener {
            retailerDetailsViewModel.getSelectedStore()?.let { refreshStoreMarker(it, MarkerState.UNSELECTED) }
            retailerDetailsViewModel.showAllStores()
        }
    }

    /**
     * The button shows its selected image even when no location is available. Padding is updated
     * before zooming so the camera takes the sheet and buttons into account. The new center goes
     * straight to onCenterChanged without updating lastCameraCenter.
     */
    private fun setupGpsButton(button: ImageButton) {
        button.setOnClickListener {
            bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_HIDDEN)
            button.setImageResource(R.drawable.icon_gps_selected)
            val location = retailerDetailsViewModel.getCurrentLocation() ?: return@setOnClickListener
            val latLng = retailerDetailsViewModel.getLatLng(location) ?: return@setOnClickListener
            map?.let { updateMapPadding(it) }
            zoomToPosition(latLng, map, zoomLevel)
            retailerDetailsViewModel.onCenterChanged(latLng)
        }
    }

    private fun createPositionBannerListener(): PositionBannerListener {
        return object : PositionBannerListener {
            override fun onPositionBannerVisibilityAnimationEnd() {
                retailerDetailsViewModel.onPositionBannerAnimationEnd()
            }

            override fun onGrantPermissionsClick() {
                retailerDetailsViewModel.onGrantPermissionsClick()
            }
        }
    }

    /**
     * LocationUpdated both recenters the camera and reloads stores. A PositionBannerUpdate with
     * null info leaves the banner as it is.
     */
    private fun observeEvents() {
        lifecycleScope.launch {
            retailerDetailsViewModel.events().collect { event ->
                when (event) {
                    is MapEvent.RequestPermission ->
                        requestLocationPermission(event.request, requireContext(), this@RetailerDetailsMapFragment)

                    MapEvent.LocationDisabled ->
                        showLocationDisabledSnackbar(
                            requireActivity(),
                            binding.coordinatorLayout,
                            locationPermissionState
                        )

                    is MapEvent.PositionBannerUpdate -> {
                        event.info?.let { positionBanner.setState(it) }
                    }

                    MapEvent.LocationUpdated -> {
                        map?.let { centerOnCurrentPosition(it) }
                        retailerDetailsViewModel.loadStores()
                    }
                }
            }
        }
    }

    /**
     * Each state is first passed back to the view model, then the banner is updated. Map padding
     * is recomputed afterwards because the banner's visibility changes the bottom padding.
     */
    private fun observeUiState() {
        lifecycleScope.launch {
            retailerDetailsViewModel.uiState().collect { state ->
                retailerDetailsViewModel.onUiStateChanged(state)
                when (state) {
                    MapUiState.FullActivated,
                    MapUiState.Unavailable -> positionBanner.hide()

                    is MapUiState.PartialActivated -> {
                        state.info?.let {
                            positionBanner.setState(it)
                            positionBanner.show()
                        }
                    }
                }
                map?.let { updateMapPadding(it) }
            }
        }
    }

    /**
     * Store-centering requests from RetailerBus zoom to the matching marker. A store without a
     * marker is ignored.
     */
    private fun observeCenterStore() {
        lifecycleScope.launch {
            RetailerBus.centerStoreEvents().collect { store ->
                centerOnStore(store)
            }
        }
    }

    /**
     * Stores picked in the list fragment arrive here through RetailerBus.
     */
    private fun observeSelectStore() {
        lifecycleScope.launch {
            RetailerBus.selectStoreEvents().collect { store ->
                onStoreSelectedFromList(store)
            }
        }
    }

    /**
     * A repeated type is ignored. A new type is stored and the sheet is sent STATE_HIDDEN.
     */
    private fun observeBottomSheetType() {
        lifecycleScope.launch {
            mapViewModel.bottomSheetTypeEvents().collect { type ->
                if (retailerDetailsViewModel.isNewBottomSheetType(type)) {
                    retailerDetailsViewModel.setBottomSheetType(type)
                    bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_HIDDEN)
                }
            }
        }
    }

    /**
     * Runs on the view lifecycle with repeatOnLifecycle, so collection stops below STARTED and
     * restarts on return. The current location is read again for each state.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.main()) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                retailerDetailsViewModel.state().collect { state ->
                    handleState(state, retailerDetailsViewModel.getCurrentLocation())
                }
            }
        }
    }

    /**
     * Loading clears the map and markerStores. ListStores and SelectStore add markers only when
     * markerStores is empty, which avoids duplicate markers when stores are already shown.
     */
    private fun handleState(state: MapState, location: LocationData?) {
        when (state) {
            MapState.Loading -> {
                clearMap()
                loadingView.show()
            }

            is MapState.StoresLoaded -> {
                loadingView.hide()
                hideNoStoresView()
                addStoreMarkers(state.stores, location)
                showMapButtons()
            }

            is MapState.StoreDetail -> {
                // StoreDetail replaces the sheet content, marks the store's marker as selected,
                // then opens the detail sheet.
                showBottomSheetFragment(
                    StoreDetailsFragment.newInstance(state.store, trackingSource, isFromMapActivity)
                )
                shouldFollowMap = true
                setGpsUnselected(gpsButton)
                refreshStoreMarker(state.store, MarkerState.SELECTED)
                showStoreDetailSheet()
            }

            is MapState.ListStores -> {
                // The list fragment replaces whatever the sheet held, and the previous selection's
                // marker is reset to unselected.
                showBottomSheetFragment(ListStoresFragment.newInstance(state.retailer, state.stores))
                if (markerStores.isEmpty()) {
                    clearMap()
                    addStoreMarkers(state.stores, location)
                }
                hideNoStoresView()
                retailerDetailsViewModel.getSelectedStore()?.let { refreshStoreMarker(it, MarkerState.UNSELECTED) }
                showListStoresSheet()
            }

            is MapState.NoStores -> {
                loadingView.hide()
                showNoStores(state.retailerName)
            }

            is MapState.SelectStore -> {
                // selectStoreMarker depends on the markers just added, so they are added first
                // when none exist.
                if (markerStores.isEmpty()) {
                    clearMap()
                    addStoreMarkers(state.stores, location)
                }
                selectStoreMarker(state.store)
            }
        }
    }

    /**
     * Skipped when the fragment is not added. Otherwise the fragment goes into
     * R.id.bottom_sheet_container through the parent manager.
     */
    private fun showBottomSheetFragment(fragment: Fragment) {
        if (isAdded) {
            parentFragmentManager.p().t(R.id.bottom_sheet_container, fragment).j()
        }
    }

    /**
     * markerStores is cleared together with the map so lookups never return markers that are no
     * longer shown.
     */
    private fun clearMap() {
        map?.c()
        markerStores.clear()
    }

    private fun hideNoStoresView() {
        binding.noStoresView.hide()
    }

    /**
     * A null retailer name is formatted as an empty string. The GPS button stays visible, the
     * sheet is sent STATE_HIDDEN, and showNoStoresView receives the GPS button.
     */
    private fun showNoStores(retailerName: String?) {
        binding.noStoresText.text = getString(R.string.retailer_detail_no_stores, retailerName ?: "")
        gpsButton.show()
        allStoresButton.hide()
        bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_HIDDEN)
        showNoStoresView(binding.noStoresView, resources, gpsButton)
    }

    /**
     * Does nothing when the fragment is detached, there is no current location, or getLatLng
     * yields null. Otherwise the camera moves to the configured zoom and the position marker is
     * added.
     */
    private fun centerOnCurrentPosition(googleMap: GoogleMap) {
        if (!isAdded) return
        val location = retailerDetailsViewModel.getCurrentLocation() ?: return
        val latLng = retailerDetailsViewModel.getLatLng(location) ?: return
        googleMap.f(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
        addCurrentPositionMarker(location, googleMap, getString(R.string.map_current_position))
    }

    /**
     * A GPS-sourced location gets its own icon, and any other source gets the arrow icon. A
     * missing latitude or longitude is replaced by 0.0. This marker is not recorded in
     * markerStores.
     */
    private fun addCurrentPositionMarker(location: LocationData, googleMap: GoogleMap?, title: String) {
        val iconRes = if (location.source == LocationSource.GPS) {
            R.drawable.icon_position_gps
        } else {
            R.drawable.icon_arrow_gps
        }
        googleMap?.addMarker(
            MarkerOptions()
                .position(LatLng(location.latitude ?: 0.0, location.longitude ?: 0.0))
                .y1(title)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .h1(0.5f, 0.5f)
        )
    }

    /**
     * The current-position marker is added even when the store list is empty.
     * Activity.runOnUiThread runs the block immediately on the main thread, which is where
     * observeState collects, so addedMarkers is counted before the check at the end. For example,
     * with 3 stores where one has no bitmap, 2 markers are added and the camera fits them with 0
     * padding.
     */
    private fun addStoreMarkers(stores: List<Store>, location: LocationData?) {
        if (location != null) {
            addCurrentPositionMarker(location, map, getString(R.string.map_current_position))
        }
        if (stores.isEmpty()) return
        val boundsBuilder = LatLngBounds.Builder()
        var addedMarkers = 0
        for (store in stores) {
            val retailer = RetailerRepository.getInstance().getRetailer(store.retailerId)
            activity?.runOnUiThread {
                val marker = addStoreMarker(store, retailer?.name)
                if (marker != null) {
                    boundsBuilder.include(marker.position)
                    addedMarkers++
                }
                if (retailer != null) {
                    loadRetailerLogo(retailer, endpointDomain, bitmapCache, glideManager) { bitmap ->
                        val state = if (store == retailerDetailsViewModel.getSelectedStore()) {
                            MarkerState.SELECTED
                        } else {
                            MarkerState.UNSELECTED
                        }
                        if (marker != null) {
                            updateMarkerIcon(marker, store, bitmap, state)
                        }
                    }
                }
            }
        }
        // With no markers, LatLngBounds would be empty, so the camera is left where it is.
        if (addedMarkers == 0) return
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0)
        map?.b(cameraUpdate)
    }

    /**
     * Returns null when the default bitmap is missing or the map is not ready. A marker is
     * recorded in markerStores only once it exists. A missing retailer name falls back to
     * map_retailer_name.
     */
    private fun addStoreMarker(store: Store, title: String?): Marker? {
        val bitmap = defaultStoreBitmap(requireContext()) ?: return null
        val icon = BitmapDescriptorFactory.fromBitmap(
            MarkerIconFactory.create(requireContext(), bitmap, MarkerState.UNSELECTED)
        )
        val position = LatLng(store.latitude, store.longitude)
        val markerTitle = title ?: getString(R.string.map_retailer_name)
        val marker = map?.addMarker(
            MarkerOptions()
                .position(position)
                .y1(markerTitle)
                .x1(store.address)
                .icon(icon)
                .h1(0.5f, 0.5f)
        ) ?: return null
        markerStores[marker] = store
        return marker
    }

    /**
     * A selected marker gets a z-index of 1 so it draws above unselected ones at 0. If the given
     * marker is no longer in markerStores, the current marker with the same store id gets the icon
     * instead, and if neither is found nothing changes.
     */
    private fun updateMarkerIcon(marker: Marker, store: Store, bitmap: Bitmap, state: MarkerState) {
        val zIndex = when (state) {
            MarkerState.SELECTED -> 1f
            MarkerState.UNSELECTED -> 0f
        }
        val icon = BitmapDescriptorFactory.fromBitmap(
            MarkerIconFactory.create(requireContext(), bitmap, state)
        )
        val target = findMarker(markerStores, marker) ?: findMarkerByStoreId(markerStores, store.id)
        target?.let {
            it.c(zIndex)
            it.setIcon(icon)
        }
    }

    /**
     * Returns early when the repository has no retailer for the store. The icon is applied to the
     * view model's selected marker, so nothing happens when no marker is selected.
     */
    private fun refreshStoreMarker(store: Store, state: MarkerState) {
        val retailer = RetailerRepository.getInstance().getRetailer(store.retailerId) ?: return
        loadRetailerLogo(retailer, endpointDomain, bitmapCache, glideManager) { bitmap ->
            retailerDetailsViewModel.getSelectedMarker()?.let {
                updateMarkerIcon(it, store, bitmap, state)
            }
        }
    }

    /**
     * Uses Store equality against the view model's selection.
     */
    private fun isSelectedStore(store: Store): Boolean {
        return store == retailerDetailsViewModel.getSelectedStore()
    }

    private fun centerOnStore(store: Store) {
        findMarkerByStoreId(markerStores, store.id)?.let {
            zoomToMarker(it, map, zoomLevel)
        }
    }

    /**
     * When the list sheet is expanded, its height is reset, map gestures return and the buttons
     * are hidden before the store is selected.
     */
    private fun onStoreSelectedFromList(store: Store) {
        val marker = findMarkerByStoreId(markerStores, store.id) ?: return
        if (isSheetExpanded(bottomSheetBehavior) && isStoreList(retailerDetailsViewModel.getEntryPoint())) {
            resetSheetHeight(bottomSheetLayout)
            map?.let { enableMapGestures(it) }
            hideMapButtons()
        }
        retailerDetailsViewModel.selectStore(marker, store)
    }

    /**
     * A store without a marker on the map is ignored.
     */
    private fun selectStoreMarker(store: Store) {
        findMarkerByStoreId(markerStores, store.id)?.let {
            retailerDetailsViewModel.selectStore(it, store)
        }
    }

    /**
     * Hiding the sheet also puts the GPS button back in its unselected state.
     */
    private fun hideBottomSheet() {
        bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_HIDDEN)
        setGpsUnselected(gpsButton)
    }

    /**
     * The bottom padding is the sheet height plus the visible controls plus a margin. For example,
     * with a collapsed sheet and a 120 px peek, a 48 px visible all-stores button, a 60 px visible
     * banner and a 16 px margin, the padding is 120 + 48 + 60 + 16 = 244. An expanded list sheet
     * counts as 0.
     */
    private fun updateMapPadding(googleMap: GoogleMap) {
        val sheetHeight = if (!isSheetHidden(bottomSheetBehavior)) {
            if (isSheetExpanded(bottomSheetBehavior) &&
                retailerDetailsViewModel.getEntryPoint() == MapEntryPoint.STORE_DETAIL
            ) {
                bottomSheetLayout.height
            } else if (isSheetCollapsed(bottomSheetBehavior)) {
                resources.getDimensionPixelSize(R.dimen.retailer_details_sheet_peek)
            } else {
                0
            }
        } else {
            0
        }
        var buttonsHeight = if (allStoresButton.visibility == View.VISIBLE) allStoresButton.height else 0
        if (positionBanner.visibility == View.VISIBLE) {
            buttonsHeight += positionBanner.height
        }
        val bottomPadding = sheetHeight + if (positionBanner.visibility == View.VISIBLE ||
            allStoresButton.visibility == View.VISIBLE
        ) {
            buttonsHeight + resources.getDimensionPixelSize(R.dimen.retailer_details_margin_button_all_stores)
        } else {
            buttonsHeight
        }
        googleMap.setPadding(
            resources.getDimensionPixelSize(R.dimen.retailer_details_map_padding_right),
            0,
            0,
            bottomPadding
        )
    }

    /**
     * The all-stores button appears only when the view model has stores, while the GPS button
     * always appears.
     */
    private fun showMapButtons() {
        if (retailerDetailsViewModel.getStores().isNotEmpty()) {
            allStoresButton.show()
        }
        gpsButton.show()
        map?.let { updateMapPadding(it) }
    }

    private fun hideMapButtons() {
        allStoresButton.hide()
        gpsButton.hide()
        map?.let { updateMapPadding(it) }
    }

    /**
     * When the sheet is not already collapsed, the height is reset and STATE_COLLAPSED is
     * requested, and the sheet callback then runs onListStoresCollapsed. When it is already
     * collapsed, no callback will fire, so that work and the peek height are applied directly.
     */
    private fun showListStoresSheet() {
        allStoresButton.hide()
        val state = bottomSheetBehavior?.X()
        if (state == null || state != BottomSheetBehavior.STATE_COLLAPSED) {
            resetListStoresHeight(bottomSheetLayout)
            bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            onListStoresCollapsed()
            val peekHeight = resources.getDimensionPixelSize(R.dimen.retailer_details_sheet_peek)
            setListStoresHeight(bottomSheetLayout, peekHeight)
        }
    }

    /**
     * In a state that is already collapsed or expanded no callback fires, so the matching work and
     * bus broadcast are done here. From any other state, the height is reset and STATE_COLLAPSED
     * is requested.
     */
    private fun showStoreDetailSheet() {
        when (bottomSheetBehavior?.X()) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                onStoreDetailCollapsed()
                val peekHeight = resources.getDimensionPixelSize(R.dimen.retailer_details_sheet_peek)
                setStoreDetailHeight(bottomSheetLayout, peekHeight)
                onSheetStateBroadcast(RetailerBusEvents.COLLAPSED)
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                map?.let { updateMapPadding(it) }
                retailerDetailsViewModel.getSelectedMarker()?.let {
                    zoomToMarker(it, map, zoomLevel)
                }
                onSheetStateBroadcast(RetailerBusEvents.EXPANDED)
            }

            else -> {
                resetStoreDetailHeight(bottomSheetLayout)
                bottomSheetBehavior?.o0(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    /**
     * A collapsed list leaves gestures on and only the GPS button visible.
     */
    private fun onListStoresCollapsed() {
        map?.let { enableMapGestures(it) }
        allStoresButton.hide()
        gpsButton.show()
        map?.let { updateMapPadding(it) }
    }

    /**
     * Zooming to the selected marker happens only while shouldFollowMap is true.
     */
    private fun onStoreDetailCollapsed() {
        map?.let { enableMapGestures(it) }
        showMapButtons()
        if (shouldFollowMap) {
            retailerDetailsViewModel.getSelectedMarker()?.let {
                zoomToMarker(it, map, zoomLevel)
            }
        }
    }

    /**
     * Map gestures are turned off while the sheet is expanded. The list view keeps its padding,
     * while the detail view recomputes padding through hideMapButtons and zooms to the selected
     * marker.
     */
    private fun onSheetExpanded() {
        map?.let { disableMapGestures(it) }
        when (retailerDetailsViewModel.getEntryPoint()) {
            MapEntryPoint.LIST_STORES -> {
                allStoresButton.hide()
                gpsButton.hide()
            }

            MapEntryPoint.STORE_DETAIL -> {
                hideMapButtons()
                retailerDetailsViewModel.getSelectedMarker()?.let {
                    zoomToMarker(it, map, zoomLevel)
                }
            }
        }
    }

    /**
     * The map buttons come back and the selection is cleared, with its marker reset to unselected
     * first.
     */
    private fun onSheetHidden() {
        showMapButtons()
        with(retailerDetailsViewModel) {
            getSelectedStore()?.let { refreshStoreMarker(it, MarkerState.UNSELECTED) }
            deselectStore()
        }
    }

    /**
     * RetailerBus.send runs in a coroutine on the fragment's lifecycle scope, so each broadcast is
     * dispatched asynchronously.
     */
    private fun onSheetStateBroadcast(busEvent: RetailerBusEvents) {
        lifecycleScope.launch {
            RetailerBus.send(busEvent)
        }
    }
}
