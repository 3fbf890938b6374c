/*
 * Shows one retailer's details as a tabbed pager, with the retailer's logo and name in the toolbar
 * and a heart menu item that adds or removes the retailer as a preferred retailer. onCreate reads
 * the retailer, starting tab, map entry point and bottom sheet type from the intent extras before
 * building any views, because the pager adapter and the toggle view model factory take those
 * values when they are created. Two flows from the toggle view model drive the screen: its state
 * sets the heart icon or shows an error, and its events show a snackbar or a retry dialog.
 * onResume passes the retailer to the tracker and logs a location event, and back presses go to a
 * visible map fragment first.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextSwitcher
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.retailerdetail.RetailerDetailTracker
import com.melretec.sftracker.dvc.retailerdetail.RetailerLocationEvent
import com.melretec.sftracker.dvc.session.identifiers.IdentifierI
import it.jalvatia.android.cmp.domain.ConsentManager
import it.jalvatia.android.databinding.ActivityRetailerDetailsBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.common.customviews.RetailerLogoActionView
import it.jalvatia.android.ui.common.transformers.PageTransformer
import it.jalvatia.android.ui.mainscreen.header.HeaderLifecycleObserver
import it.jalvatia.android.ui.map.MapFragment
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailersRepository
import it.jalvatia.android.ui.preferredretailers.showAddedSnackbar
import it.jalvatia.android.ui.preferredretailers.showRemoveDialog
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailerToggleEvent
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailerToggleViewModel
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailersViewModelFactory
import it.jalvatia.android.ui.search.retailerdetails.adapters.RetailerDetailsPagerAdapter
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.applyTabStyle
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.ext.showGenericError
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class RetailerDetailsActivity : BaseSessionActivity(), ScreenTracking {

    /**
     * These views are lazy because binding is only assigned in onCreate; reading any of them
     * earlier would fail on the uninitialised lateinit.
     */
    private val pager by lazy { binding.pager }
    private val contentLayout: ConstraintLayout by lazy { binding.container }
    private val tabLayout: TabLayout by lazy { binding.tabBar.tabLayout }
    /**
     * Lazy so the factory is built on first use, which happens in collectToggleState after
     * readFromIntent, so it captures the retailer from the intent rather than null.
     */
    private val toggleStateViewModel by lazy { getToggleState() }
    private val toggleActionViewModel by lazy { getToggleAction() }

    @Inject
    lateinit var imageUrlProvider: SegmentImageEndpoint
    @Inject
    lateinit var preferredRetailersRepository: PreferredRetailersRepository
    @Inject
    lateinit var consentManager: ConsentManager
    @Inject
    lateinit var locationRepository: LocationRepository

    /**
     * The defaults below stay in place when the intent carries no extras.
     */
    private var sessionTracker: TrackingOrigin = UnknownSession
    private var mapEntryPoint: MapEntryPoint = MapEntryPoint.STORE_DETAIL
    private val tracker = TrackerSingleton.claim()
    private val sf = RetailerDetailTracker.create(tracker)
    private lateinit var binding: ActivityRetailerDetailsBinding
    private var retailer: Retailer? = null
    /**
     * Zero means no tab was requested; restoreTabPosition resets it to zero after use.
     */
    private var goToTab = 0
    private var bottomSheetType: BottomSheetType? = null
    /**
     * Null until onCreateOptionsMenu runs, so icon updates made before that have no effect.
     */
    private var favoriteMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readFromIntent(intent)
        binding = ActivityRetailerDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must stay after readFromIntent, because this first touches the lazy view model and so
        // fixes the retailer its factory sees.
        collectToggleState()
        setupViewPager()
        setupPermissions()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_preferred_retailer, menu)
        favoriteMenuItem = menu.findItem(R.id.action_preferred_retailer)
        // Started here rather than in onCreate so favoriteMenuItem is already assigned when the
        // first state value arrives.
        collectToggle()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_preferred_retailer) {
            toggleActionViewModel.toggle()
        }
        // super is still called for every item, so items such as home/up keep their default
        // handling.
        return super.onOptionsItemSelected(item)
    }

    @Suppress("RedundantOverride")
    override fun onBackPressed() {
        val mapFragments = supportFragmentManager.fragments.filterIsInstance<MapFragment>()
        val mapFragment = mapFragments.getOrNull(0)
        // Without a map fragment the system handles back; with one, the map is asked to consume
        // the event only if its view has a visible rect on screen (the elvis binds tighter than
        // &&, so a null view counts as not visible).
        if (mapFragment == null) {
            super.onBackPressed()
            return
        }

        // 1) If map is currently displayed, check if it can consume the back event
        val consumed = mapFragment.view?.getGlobalVisibleRect(Rect()) ?: false &&
                mapFragment.onBackPressed()

        // 2) If the map cannot consume the back event, we let the system to handle it by calling super
        if (consumed.not()) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Falls back to id -1 and an empty name when no retailer came with the intent.
        val id = retailer?.id ?: -1
        val name = retailer?.name ?: ""
        sf.setRetailer(id, name)
        trackRetailerView()
    }

    override fun newScreenTracker(): ScreenTracker {
        return SessionTracker(sf)
    }

    override fun setSessionTrackerFromEventId(eventId: TrackingOrigin) {
        sf.setSessionSource(eventId)
    }

    override fun setTabPosition(tabPosition: Int) {
        sf.setTabPosition(tabPosition)
    }

    /**
     * Uses the default margin as the start inset next to the up arrow, puts the retailer logo and
     * name in the toolbar action view when the layout has one, and hides the subtitle switcher.
     */
    private fun setupToolbar() {
        setSupportActionBar(actionBarToolbar)
        setDisplayHomeAsUpEnabled(true)
        toolbar?.let {
            it.setContentInsetStartWithNavigation(
                it.resources.getDimensionPixelSize(R.dimen.default_margin)
            )
            val actionView: RetailerLogoActionView? =
                it.findViewById(R.id.toolbar_action_view)
            if (actionView != null) {
                bindToolbarLogo(actionView)
            }

            it.findViewById<TextSwitcher>(R.id.toolbar_subtitle).visibility = View.GONE
        }
    }

    private fun setupViewPager() {
        setToolbarEnabled(true)
        setupToolbar()
        supportActionBar?.elevation = 0f

        // The adapter gets the values read from the intent, so this must run after readFromIntent.
        val pagerAdapter = RetailerDetailsPagerAdapter(
            this, supportFragmentManager, sessionTracker, retailer, mapEntryPoint, bottomSheetType
        )
        pager.setPageTransformer(false, PageTransformer())
        pager.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        pager.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(pager)
        tabLayout.applyTabStyle(null)
        // Runs after setupWithViewPager so the selected tab follows the pager's new current item.
        restoreTabPosition()

    }

    private fun readFromIntent(intent: Intent?) {
        intent?.extras?.let { bundle ->
            retailer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(RETAILER_EXTRA, Retailer::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(RETAILER_EXTRA) as? Retailer
            }
            // Unlike the other keys this one is a fixed string, not one of the class-prefixed
            // constants below.
            sessionTracker = bundle.getSessionIdentifier("BaseSessionActivity.extraSource")
            goToTab = this.intent.getIntExtra(SHOW_TAB_EXTRA, 0)
            mapEntryPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A missing or mistyped value falls back to STORE_DETAIL, so mapEntryPoint is
                // never null.
                this.intent.getSerializableExtra(TYPE_SHEET_STATUS_EXTRA, MapEntryPoint::class.java)
                    ?: MapEntryPoint.STORE_DETAIL
            } else {
                @Suppress("DEPRECATION")
                this.intent.getSerializableExtra(TYPE_SHEET_STATUS_EXTRA) as? MapEntryPoint
                    ?: MapEntryPoint.STORE_DETAIL
            }
            // Stays null when the extra is absent; the adapter receives it as is.
            bottomSheetType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.intent.getParcelableExtra(BOTTOM_SHEET_TYPE_EXTRA, BottomSheetType::class.java)
            } else {
                @Suppress("DEPRECATION")
                this.intent.getParcelableExtra<Parcelable>(BOTTOM_SHEET_TYPE_EXTRA) as? BottomSheetType
            }
        }
    }

    /**
     * Sends an event only when the location manager has a current position; otherwise nothing is
     * tracked for this resume.
     */
    private fun trackRetailerView() {
        locationManager.currentPosition?.latLng?.let {
            tracker.track(
                RetailerLocationEvent(
                    retailer?.id ?: -1,
                    sessionTracker,
                    it.latitude,
                    it.longitude
                )
            )
        }
    }

    private fun bindToolbarLogo(actionView: RetailerLogoActionView) {
        // A null logoPath is passed straight to the endpoint, which decides the resulting URL.
        actionView.setRetailerImageUrl(
            imageUrlProvider.segmentImageUrl(retailer?.logoPath)
        )
        actionView.setTitle(retailer?.name)
    }

    /**
     * Selects the tab requested through the intent, only once.
     */
    private fun restoreTabPosition() {
        // For example goToTab 2 selects page 2 and then becomes 0, so a later call leaves the
        // user's current tab alone; tab 0 needs no action since it is the pager's default.
        if (goToTab != 0) {
            pager.currentItem = goToTab
            goToTab = 0
        }
    }

    private fun setFavoriteIcon(icon: Drawable) {
        favoriteMenuItem?.icon = icon
    }

    /**
     * The outline heart is shown untinted, while the full heart below is tinted.
     */
    private fun showUnfavoriteIcon() {
        unfavoriteDrawable()?.let { setFavoriteIcon(it) }
    }

    private fun showFavoriteIcon() {
        favoriteDrawable()?.let {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same resource.
            it.mutate().setTint(ContextCompat.getColor(this, R.color.icon_color))
            setFavoriteIcon(it)
        }
    }

    private fun unfavoriteDrawable(): Drawable?  {
        return AppCompatResources.getDrawable(this, R.drawable.icon_heart)
    }

    private fun favoriteDrawable(): Drawable?  {
        return AppCompatResources.getDrawable(this, R.drawable.icon_heart_full)
    }

    private fun setupPermissions() {
        val permissionChecker = LocationPermissionChecker(this)
        val activityPermissions = ActivityLocationPermissions(this)
        val permissionStateResolver = LocationPermissionStateResolver(
            permissionsStateProvider = activityPermissions,
            permissionChecker = permissionChecker
        )
        // The observer is bound to this activity's lifecycle and reacts to its lifecycle events
        // with the checker and resolver built here.
        lifecycle.addObserver(
            HeaderLifecycleObserver(
                locationPermissionChecker = permissionChecker,
                locationPermissionsStateResolver = permissionStateResolver,
                locationManager = locationManager,
                lifecycleScope = lifecycleScope
            )
        )
    }

    private fun collectToggleState() {
        // Collected in lifecycleScope without repeatOnLifecycle, so events are handled from
        // creation until the activity is destroyed, even while stopped.
        lifecycleScope.launch {
            toggleActionViewModel.events.collect(ToggleEventHandler(this@RetailerDetailsActivity))
        }
    }

    private fun collectToggle() {
        lifecycleScope.launch(CoroutineDispatchers.main()) {
            // Collection runs only while at least STARTED: it is cancelled on stop and restarted
            // from the current state on start, on the main dispatcher because it touches the menu
            // icon.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toggleActionViewModel.state.collect(ToggleResultHandler(this@RetailerDetailsActivity))
            }
        }
    }

    /**
     * Builds the factory that creates the toggle view model; the retailer is wrapped in a
     * one-value flow holding its value at the time of this call.
     */
    private fun getToggleState(): PreferredRetailersViewModelFactory {
        return PreferredRetailersViewModelFactory(
            retailer = flowOf(retailer),
            sessionTracker = { getSessionTracker() },
            preferredRetailersRepository = preferredRetailersRepository,
            consentManager = consentManager,
            locationManager = locationManager,
            locationRepository = locationRepository,
            context = this@RetailerDetailsActivity
        )
    }

    /**
     * Called through the factory's lambda each time an origin is needed, and returns IdentifierI.
     */
    private fun getSessionTracker(): TrackingOrigin {
        return IdentifierI
    }

    private fun getToggleAction(): PreferredRetailerToggleViewModel {
        // The provider is scoped to this activity, so an existing view model is reused across
        // configuration changes and the factory is used only when none exists yet.
        return ViewModelProvider(this@RetailerDetailsActivity, toggleStateViewModel)
            .get(PreferredRetailerToggleViewModel::class.java)
    }

    companion object ExtraKeys {

        /**
         * Prefixing each key with the canonical class name keeps these extras apart from keys used
         * by other screens.
         */
        private val CLASS_NAME = RetailerDetailsActivity::class.java.canonicalName

        /**
         * Key for [Parcelable] [Retailer] in intents.
         */
        private val RETAILER_EXTRA = CLASS_NAME + ".retailer"

        /**
         * Key for int value in intents that represents the tab to show.
         */
        private val SHOW_TAB_EXTRA = CLASS_NAME + ".showTab"

        /**
         * Key for the MapEntryPoint serializable; readFromIntent defaults it to STORE_DETAIL.
         */
        private val TYPE_SHEET_STATUS_EXTRA = CLASS_NAME + ".typeSheetStatus"

        /**
         * Key for the BottomSheetType parcelable passed on to the pager adapter.
         */
        private val BOTTOM_SHEET_TYPE_EXTRA = CLASS_NAME + ".bottomSheetType"

        /**
         * These getters let callers build intents with the private keys this activity reads.
         */
        fun getRetailerExtra(): String {
            return RETAILER_EXTRA
        }

        fun getShowTabExtra(): String {
            return SHOW_TAB_EXTRA
        }

        fun getTypeSheetStatusExtra(): String {
            return TYPE_SHEET_STATUS_EXTRA
        }

        fun getBottomSheetTypeExtra(): String {
            return BOTTOM_SHEET_TYPE_EXTRA
        }
    }

    /**
     * Nested private class, so it can call the activity's private icon methods; each state value
     * is mapped to exactly one UI action.
     */
    private class ToggleResultHandler(
        private val retailerDetailsActivity: RetailerDetailsActivity
    ): FlowCollector<PreferredRetailerToggleState> {

        override suspend fun emit(value: PreferredRetailerToggleState) {
            when(value) {
                PreferredRetailerToggleState.ADDED -> retailerDetailsActivity.showFavoriteIcon()
                PreferredRetailerToggleState.REMOVED -> retailerDetailsActivity.showUnfavoriteIcon()
                PreferredRetailerToggleState.ERROR -> retailerDetailsActivity.showGenericError()
            }
        }
    }

    /**
     * Turns one-off toggle events into UI: a save shows a snackbar anchored in the content layout,
     * and an error shows a dialog whose retry button asks the same view model to retry the change.
     */
    private class ToggleEventHandler(
        private val retailerDetailsActivity: RetailerDetailsActivity
    ): FlowCollector<PreferredRetailerToggleEvent> {

        override suspend fun emit(value: PreferredRetailerToggleEvent) {
            when(value) {
                is PreferredRetailerToggleEvent.ToggleSavedEvent -> retailerDetailsActivity
                    .showAddedSnackbar(
                        countryId = value.countryId,
                        contentLayout = retailerDetailsActivity.contentLayout,
                        identifierI = IdentifierI
                    )
                is PreferredRetailerToggleEvent.ToggleErrorEvent -> retailerDetailsActivity
                    .showRemoveDialog(
                        countryId = value.countryId,
                        retryPreferredChange = { retailerDetailsActivity.toggleActionViewModel.retry() }
                    )
            }
        }
    }



}
