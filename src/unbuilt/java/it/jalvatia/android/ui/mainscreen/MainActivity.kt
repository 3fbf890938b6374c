/*
 * Runs the root screen, which hosts the bottom navigation tabs, the side drawer and a toolbar that
 * shows either a search bar or a location header. onCreate inflates the layout, registers the
 * activity-result launchers, wires the toolbar, search bar, bottom bar and drawer, and then starts
 * coroutine collectors on view-model and location-permission flows in lifecycleScope. The tab,
 * source and category carried by the launch intent or a later intent are stored as pending values.
 * The pending tab is applied only when the location lookup started from onResume succeeds. Each
 * tab change passes through onTabSelected, which sets toolbar visibility and titles before showing
 * the tab's fragment. Discovery overlays follow sharedViewModel.discoveryState while the activity
 * is at least STARTED.
 */
package it.jalvatia.android.ui.mainscreen

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.localytics.androidx.Localytics
import com.melmerio.sdk.Engage
import com.melretec.core.TabNavigator
import com.melretec.core.sftracker.TrackingSource
import com.melretec.location.country.CountryLocator
import com.melretec.location.data.model.UserLocation
import com.melretec.location.domain.CountryProvider
import com.melretec.sftracker.base.TrackerFacade
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusExternalOpenEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusTabOpenEvent
import com.melretec.sftracker.dvc.leavereview.LeaveReviewAction
import com.melretec.sftracker.dvc.leavereview.LeaveReviewDismissEvent
import com.melretec.sftracker.dvc.leavereview.LeaveReviewFeedbackEvent
import com.melretec.sftracker.dvc.session.identifiers.BackPressIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.LeaveReviewIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SelectIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ToolbarLocationIdentifier
import com.melretec.sftracker.dvc.useraction.MainScreenOpenedEvent
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.SearchBarBinding
import it.jalvatia.android.databinding.ToolbarSearchBinding
import it.jalvatia.android.handler.tagging.ProductSearchToggle
import it.jalvatia.android.sdk.domain.getter.SdkGetter
import it.jalvatia.android.session.mobileuser.MobileUserSession
import it.jalvatia.android.ui.base.fragment.ScrollableFragment
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.ui.cardplus.utils.CardPlusEntryPoint
import it.jalvatia.android.ui.common.customviews.discovery.DiscoveryConfig
import it.jalvatia.android.ui.common.customviews.discovery.DiscoveryView
import it.jalvatia.android.ui.common.customviews.discovery.controller.DiscoveryController
import it.jalvatia.android.ui.drawer.DrawerController
import it.jalvatia.android.ui.drawer.location.settingslocation.LocationSettingsIntentBuilder
import it.jalvatia.android.ui.drawer.repository.DrawerRepository
import it.jalvatia.android.ui.drawer.ui.MenuAppInfoViewModel
import it.jalvatia.android.ui.leavereview.LeaveReviewListener
import it.jalvatia.android.ui.leavereview.LeaveReviewUseCase
import it.jalvatia.android.ui.leavereview.ReviewScenario
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewIntentBuilder
import it.jalvatia.android.ui.mainscreen.bottombar.BottomBarController
import it.jalvatia.android.ui.mainscreen.featurediscovery.onFeatureDiscoveryResult
import it.jalvatia.android.ui.mainscreen.featurediscovery.showFeatureDiscovery
import it.jalvatia.android.ui.mainscreen.header.LocationHeaderObserver
import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel
import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel.DiscoveryState
import it.jalvatia.android.ui.mainscreen.login.session.LoginSessionManager
import it.jalvatia.android.ui.mainscreen.sequentialevent.LocationPopupDialogController
import it.jalvatia.android.ui.mainscreen.sequentialevent.SequentialEventManager
import it.jalvatia.android.ui.mainscreen.toolbar.MainToolbar
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.connection.ConnectionManager
import it.jalvatia.android.utils.coroutines.backgroundDispatcher
import it.jalvatia.android.utils.events.trackLocationPermissionState
import it.jalvatia.android.utils.ext.getTrackingSource
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.setHomeStyle
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.featuretoggle.pickStringRes
import it.jalvatia.android.utils.intent.startActivitySafely
import it.jalvatia.android.utils.location.LocationPrompt
import it.jalvatia.android.utils.location.LocationPromptDialog
import it.jalvatia.android.utils.permissions.DefaultPermissionWrapper
import it.jalvatia.android.utils.permissions.PermissionWrapper
import it.jalvatia.android.utils.permissions.location.DefaultLocationPermissionManager
import it.jalvatia.android.utils.permissions.location.LocationPermissionController
import it.jalvatia.android.utils.permissions.location.LocationPermissionHandler
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager
import it.jalvatia.android.utils.permissions.location.LocationPermissionRequester
import it.jalvatia.android.utils.permissions.location.LocationPermissionRequesterImpl
import it.jalvatia.android.utils.permissions.location.PermissionSnackbars
import it.jalvatia.android.utils.permissions.location.coroutines.LocationPermissionEvents
import it.jalvatia.android.utils.viewability.ViewabilityTracker
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Main screen hosting the bottom navigation bar and the side drawer.
 */
@AndroidEntryPoint
class MainActivity : BaseMainActivity(), TabNavigator {

    /**
     * Each key is the canonical class name followed by a fixed suffix, so SHOW_TAB is that name
     * plus ".showTab". STATE_CURRENT_TAB_ID is private because it is only written in
     * onSaveInstanceState and read back in onCreate.
     */
    companion object {
        /**
         * The unique identifier of this activity (the full class name).
         */
        private val CLASS_NAME = MainActivity::class.java.canonicalName

        /**
         * The key used for passing the [Intent] extra showTab.
         */
        val SHOW_TAB = "$CLASS_NAME.showTab"

        /**
         * The key used for passing the intent extra: sourceTab.
         */
        val SOURCE_TAB = "$CLASS_NAME.sourceTab"

        /**
         * The [Intent] extra with the category to show.
         */
        val SHOW_CATEGORY_TAB = "$CLASS_NAME.showCategoryTab"

        /**
         * The key used for saving the currently selected bottom navigation tab id.
         */
        private val STATE_CURRENT_TAB_ID = "$CLASS_NAME.stateCurrentTabId"
    }

    /**
     * Shared with drawerController, and also called with the CLOSE action when the leave-review
     * prompt is dismissed.
     */
    @Inject
    lateinit var leaveReviewUseCase: LeaveReviewUseCase

    @Inject
    lateinit var connectionManager: ConnectionManager

    /**
     * Only handed on to drawerController.
     */
    @Inject
    lateinit var countryManager: CountryLocator

    /**
     * Receives the main-screen-opened event, the card tab and external-open events, and the
     * leave-review feedback and dismiss events.
     */
    @Inject
    lateinit var tracker: TrackerFacade

    /**
     * Decides whether the my_cards tab opens an external launch intent (isExternal) or an in-app
     * fragment. The same instance is given to bottomBarController.
     */
    @Inject
    lateinit var cardPlusConfig: CardPlusConfig

    @Inject
    lateinit var drawerRepository: DrawerRepository

    @Inject
    lateinit var loginSessionManager: LoginSessionManager

    /**
     * Enabled in onResume whenever it reports that it is disabled. It is a separate field from
     * sdkGetter, which is handed to MobileUserSession.
     */
    @Inject
    lateinit var engageSdkGetter: SdkGetter

    /**
     * Started once from onCreate.
     */
    @Inject
    lateinit var viewabilityTracker: ViewabilityTracker

    @Inject
    lateinit var countryProvider: CountryProvider

    @Inject
    lateinit var locationPopupDialogController: LocationPopupDialogController

    @Inject
    lateinit var sdkGetter: SdkGetter

    /**
     * Its isEnabled flag picks which of the two search hint strings the search button shows.
     */
    @Inject
    lateinit var productSearchToggle: ProductSearchToggle

    /**
     * Asked whether category discovery is enabled each time the discovery state emits.
     */
    @Inject
    lateinit var discoveryController: DiscoveryController

    /**
     * Assigned in onCreate before setContentView. Every lazy view property below reads through it,
     * so none of them may be touched before that assignment.
     */
    private lateinit var binding: SearchBarBinding

    private val toolbarSearchBinding: ToolbarSearchBinding by lazy { binding.toolbarSearch }

    private val searchButton: Button by lazy { toolbarSearchBinding.searchButton }

    private val drawerLayout: DrawerLayout by lazy { binding.drawerLayout }

    private val bottomNavigationView: BottomNavigationView by lazy { binding.bottomNavigation }

    private val discoveryView: DiscoveryView by lazy { binding.discoveryView }

    private val toolbarContent: View by lazy { binding.toolbarContent }

    /**
     * The dialog is created on first use, when setUpLocationPrompt attaches its change and confirm
     * listeners.
     */
    private val locationPrompt: LocationPrompt by lazy { LocationPromptDialog(this) }

    /**
     * Created on first access. It is first touched from setUpBottomBar in onCreate, after the
     * binding exists, and is shared with sequentialEventManager and the feature discovery helper.
     */
    private val bottomBarController: BottomBarController by lazy {
        BottomBarController(bottomNavigationView, cardPlusConfig)
    }

    /**
     * Stays null until setUpToolbar finds a toolbar. Every use is null-safe, so without a toolbar
     * the title and location updates are skipped. addHeaderObserver runs after setUpToolbar, so it
     * receives the created header.
     */
    private var toolbarHeader: MainToolbar? = null

    private val menuAppInfoViewModel: MenuAppInfoViewModel by viewModels()

    /**
     * Handed to drawerController as its rateListener. It routes dislike, dismiss and like to
     * onReviewDisliked, onLeaveReviewDismissed and onReviewLiked.
     */
    private val leaveReviewListener = object : LeaveReviewListener {
        override fun onDislike() {
            onReviewDisliked()
        }

        override fun onDismiss() {
            onLeaveReviewDismissed()
        }

        override fun onLike() {
            onReviewLiked()
        }
    }

    /**
     * Built lazily from base-class factories (countryFactory, positionProvider) and scoped to
     * lifecycleScope, so its coroutines end when the activity is destroyed.
     */
    private val drawerController: DrawerController by lazy {
        DrawerController(
            this,
            drawerLayout,
            drawerRepository,
            countryManager,
            countryFactory(),
            positionProvider(),
            countryProvider,
            leaveReviewUseCase,
            menuAppInfoViewModel = menuAppInfoViewModel,
            rateListener = leaveReviewListener,
            scope = lifecycleScope
        )
    }

    /**
     * An anonymous subclass with no overrides. It is registered as a drawer listener in
     * setUpDrawer, synced in onPostCreate and told about configuration changes.
     */
    private val drawerToggle: ActionBarDrawerToggle by lazy {
        object : ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {}
    }

    /**
     * permissionWrapper and locationPermissionManager are single instances shared by the
     * requester, the handler and the header observer.
     */
    private val permissionWrapper: PermissionWrapper by lazy { DefaultPermissionWrapper(this) }

    private val locationPermissionManager: LocationPermissionManager by lazy {
        DefaultLocationPermissionManager(this)
    }

    /**
     * Exposes the resolutionRequests and grantedEvents flows collected in onCreate, and receives
     * the permission results forwarded from onRequestPermissionsResult.
     */
    private val locationPermissionRequester: LocationPermissionRequester by lazy {
        LocationPermissionRequesterImpl(permissionWrapper, locationPermissionManager, preferences())
    }

    private val locationPermissionHandler: LocationPermissionHandler by lazy {
        LocationPermissionController(locationPermissionManager, permissionWrapper)
    }

    private val mainViewModel: MainViewModel by viewModels()

    private val sharedViewModel: SharedViewModel by viewModels()

    /**
     * Nullable because the view model may not provide an observer. It is added in addObservers and
     * removed in removeObservers.
     */
    private val sharedLifecycleObserver: DefaultLifecycleObserver? by lazy {
        sharedViewModel.lifecycleObserver
    }

    /**
     * Needs shoppingListLauncher and loginLauncher, which are lateinit. It must therefore be
     * accessed first after onCreate registers them, and that happens at lifecycle.addObserver
     * further down in onCreate.
     */
    private val sequentialEventManager: SequentialEventManager by lazy {
        SequentialEventManager(
            this,
            preferences(),
            countryProvider,
            bottomBarController,
            locationPopupDialogController,
            shoppingListLauncher,
            loginLauncher,
            loginSessionManager
        )
    }

    /**
     * The category read from the last intent. It is passed to every showTab call, whichever tab is
     * being shown.
     */
    private var showCategory: Category? = null
    /**
     * Starts as CloseIdentifier and is set to null once applyPendingTab has consumed the pending
     * tab.
     */
    private var pendingTabSource: TrackingSource? = CloseIdentifier

    /**
     * Zero means no tab was requested. handleIntent writes it, and applyPendingTab consumes it and
     * resets it.
     */
    private var pendingTabId: Int = 0

    /**
     * Launchers must be registered through the Activity Result API before the activity reaches
     * STARTED, which is why onCreate assigns all of them.
     */
    private lateinit var locationSettingsLauncher: ActivityResultLauncher<Intent>
    private lateinit var shoppingListLauncher: ActivityResultLauncher<Intent>
    private lateinit var featureDiscoveryLauncher: ActivityResultLauncher<Intent>

    private lateinit var locationResolutionLauncher: ActivityResultLauncher<IntentSenderRequest>

    private lateinit var loginLauncher: ActivityResultLauncher<Intent>

    /**
     * Set once an item of the drawer menu has been clicked.
     */
    private var drawerItemClicked = false

    /**
     * Shows the name of the new location in the toolbar.
     *
     * @param location The new location.
     */
    override fun onLocationChanged(location: UserLocation) {
        // Falls back to the default toolbar title string when the location has no city name.
        toolbarHeader?.setLocationName(
            location.cityName ?: getString(R.string.deafult_position_toolbar_title)
        )
    }

    /**
     * With a null bundle the launch intent, if any, is parsed by handleIntent into the pending
     * tab, source and category. With a bundle the state is handed to the base class.
     */
    override fun restoreState(bundle: Bundle?) {
        bundle?.let {
            super.restoreState(bundle)
        } ?: intent?.let(::handleIntent)
    }

    /**
     * The drawer navigation icon is configured in setUpNavigationIcon instead.
     */
    override fun setUpHomeButton() {
        // Intentionally empty.
    }

    /**
     * Back first closes an open drawer, then returns any other tab to the highlight tab, and only
     * on the highlight tab lets the base class handle it. For example, on the shopping list tab a
     * back press selects the highlight tab with BackPressIdentifier as its source.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // If the drawer is open back will close it
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            with(bottomBarController) {
                if (selectedTabId != R.id.bottom_bar_highlight) {
                    // Go back to the highlight tab
                    setTabSource(R.id.bottom_bar_highlight, BackPressIdentifier)
                    // The source is set before the tab is selected so the selection is recorded
                    // with BackPressIdentifier.
                    selectTab(R.id.bottom_bar_highlight)
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Forwarded so the drawer toggle can update its indicator for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Later intents go through onNewIntentReceived, which also parses them into the pending
        // tab fields.
        addOnNewIntentListener { intent -> onNewIntentReceived(intent) }
        // Inflate the layout using view binding.
        binding = SearchBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeLifecycleReadyEvents()

        // All five launchers are registered here, before the lazy properties that capture them are
        // first read.
        locationSettingsLauncher = registerLocationSettingsLauncher()
        shoppingListLauncher = registerShoppingListLauncher()
        featureDiscoveryLauncher = registerFeatureDiscoveryLauncher()
        locationResolutionLauncher = registerLocationResolutionLauncher()
        loginLauncher = registerLoginLauncher()
        observeDrawerEvents()
        observeNavigationEvents()
        startViewabilityTracking()
        // The toolbar is set up before the drawer and before addHeaderObserver, because both rely
        // on findToolbar or toolbarHeader.
        setUpToolbar()
        setUpSearchBar()
        setUpBottomBar()
        setUpDrawer()
        tracker.trackEvent(MainScreenOpenedEvent)

        // Reset the startup flags on a fresh start.
        if (savedInstanceState == null) {
            // The session flags are reset only on a fresh start, so a recreated activity keeps
            // them.
            preferences().setSessionStarted(false)
            preferences().setSessionRestored(false)
        }

        // Set the last selected tab from the saved instance.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CURRENT_TAB_ID)) {
            // Restores the tab saved in onSaveInstanceState, after setUpBottomBar has installed
            // the selection listeners.
            bottomBarController.selectTab(savedInstanceState.getInt(STATE_CURRENT_TAB_ID))
        }

        observeLocationPermissionEvents()
        observeLocationEvents()
        setUpLocationPrompt()
        observeResolutionRequests()
        observeLocationPermissionGranted()

        // Uses featureDiscoveryLauncher, whose result is handed to onFeatureDiscoveryResult.
        showFeatureDiscovery(this, preferences(), bottomBarController, featureDiscoveryLauncher)
        // addObservers may add this manager again. LifecycleRegistry ignores an observer that is
        // already registered, so it is not added twice.
        lifecycle.addObserver(sequentialEventManager)
        addHeaderObserver()
        trackLocationPermissionState(preferences(), permissionWrapper)
        observeTabEvents()
        observeRetailerEvents()
        observeDiscoveryState()
        // Called last, after every collector above has been launched.
        mainViewModel.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // removeObservers removes it again. Removing an observer that is not registered has no
        // effect.
        lifecycle.removeObserver(sequentialEventManager)

        removeObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle gets the first chance to consume the item, and only unconsumed items go to
        // the base class.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncs the toggle after any restored drawer state has been applied.
        drawerToggle.syncState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs in lifecycleScope, so the forwarded result is dropped if the activity is destroyed
        // first.
        lifecycleScope.launch {
            locationPermissionRequester.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    /**
     * Enables the Engage SDK if needed and refreshes the current location.
     */
    override fun onResume() {
        super.onResume()

        // Calls enable only when the SDK reports that it is disabled.
        engageSdkGetter.get().let {
            if (!it.isEnabled) it.enable()
        }
        // Each resume starts a location lookup. On success this is what applies any pending tab
        // from an intent.
        updateCurrentLocation()
    }

    /**
     * Saves the currently selected bottom navigation tab.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the tab id is stored in the same bundle the framework saves.
        outState.putInt(STATE_CURRENT_TAB_ID, bottomBarController.selectedTabId)

        super.onSaveInstanceState(outState)
    }

    override fun setUpToolbar() {
        super.configureToolbar(true)
        findToolbar()?.let { toolbar ->
            toolbarHeader = MainToolbar(this, toolbar) { openLocationSettings() }
            supportActionBar?.t(false)
        }
    }

    override fun isRootActivity(): Boolean {
        return true
    }

    /**
     * Manages the search bar.
     */
    private fun setUpSearchBar() {
        // The hint depends on productSearchToggle.isEnabled, and the click is handed to
        // sharedViewModel.
        with(searchButton) {
            setText(
                pickStringRes(
                    R.string.search_hint,
                    R.string.search_hint_without_products,
                    productSearchToggle.isEnabled
                )
            )
            setOnClickListener { sharedViewModel.onSearchClicked() }
        }
    }

    /**
     * Selects the given tab, tracking it with the given source.
     */
    override fun navigateToTab(tabId: Int, source: TrackingSource) {
        // The source is stored before selection so the tab handlers and tracking see it when
        // onTabSelected runs.
        bottomBarController.setTabSource(tabId, source)
        bottomBarController.selectTab(tabId)
    }

    /**
     * Sets up the side drawer.
     */
    private fun setUpDrawer() {
        // The listener only sets drawerItemClicked to true, whichever item is clicked.
        drawerController.setOnItemClickListener(object : DrawerController.OnItemClickListener {

            override fun onItemClick(itemId: Int) {
                drawerItemClicked = true
            }

        })

        drawerLayout.addDrawerListener(drawerToggle)

        // Asks the framework to rebuild the options menu once the toggle is registered.
        invalidateOptionsMenu()

        refreshDrawer()
    }

    private fun refreshDrawer() {
        // The navigation icon is set before the drawer controller refreshes its content.
        setUpNavigationIcon()
        drawerController.refresh()
    }

    /**
     * Sets the navigation icon of the toolbar, which opens the drawer.
     */
    private fun setUpNavigationIcon() {
        // Only acts when a toolbar exists. The hamburger indicator is turned off in favour of
        // icon_more, and the navigation click opens the drawer directly.
        findToolbar()?.let {
            drawerToggle.isDrawerIndicatorEnabled = false
            drawerToggle.setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.icon_more))

            it.setNavigationOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        }
    }

    /**
     * Selects the tab requested by the last intent, if any, and resets it.
     */
    private fun applyPendingTab() {
        // The pending fields are cleared only after selectTab, so the tab handlers can still match
        // pendingTabId during the selection. For example, if SHOW_TAB is the shopping list and
        // SOURCE_TAB is S, setTabSource stores S and showShoppingListTab keeps it because a source
        // is already set. Then pendingTabId becomes 0 and pendingTabSource becomes null.
        if (pendingTabId != 0) {
            bottomBarController.apply {
                setTabSource(pendingTabId, pendingTabSource)
                selectTab(pendingTabId)
            }

            pendingTabId = 0
            pendingTabSource = null
        }
    }

    private fun startViewabilityTracking() {
        viewabilityTracker.start()
    }

    /**
     * Shows the search bar on the highlight tab, and on the cards tab when it is opened from there.
     */
    private fun updateSearchBarVisibility(tabId: Int) {
        // The search bar stays visible when the user is on the highlight tab and taps an external
        // my_cards tab. onTabSelected then returns false, so the external app opens while the
        // highlight tab remains selected.
        val isCardPlusFromHighlight = (bottomBarController.selectedTabId == R.id.bottom_bar_highlight
                && (tabId == R.id.my_cards && cardPlusConfig.isExternal()))

        val showSearchBar =
            tabId == R.id.bottom_bar_highlight || isCardPlusFromHighlight

        setSearchBarVisible(showSearchBar)
    }

    /**
     * Shows the toolbar content whenever the search bar is hidden.
     */
    private fun updateToolbarContentVisibility(tabId: Int) {
        // Uses the same test as updateSearchBarVisibility, negated, so exactly one of the search
        // bar and the toolbar content is shown for any tab id.
        val isCardPlusFromHighlight = (bottomBarController.selectedTabId == R.id.bottom_bar_highlight
                && (tabId == R.id.my_cards && cardPlusConfig.isExternal()))

        val showToolbarContent =
            tabId != R.id.bottom_bar_highlight && !isCardPlusFromHighlight
        setToolbarContentVisible(showToolbarContent)
    }

    private fun setSearchBarVisible(visible: Boolean) {
        with(toolbarSearchBinding.root) {
            if (visible) show() else hide()
        }
    }

    private fun setToolbarContentVisible(visible: Boolean) {
        with(toolbarContent) {
            if (visible) show() else hide()
        }
    }

    private fun observeNavigationEvents() {
        lifecycleScope.launch {
            // Collects the flow with no per-item action, until lifecycleScope is cancelled.
            mainViewModel.navigationEvents.collect()
        }
    }

    private fun observeDrawerEvents() {
        lifecycleScope.launch {
            mainViewModel.drawerEvents.collect()
        }
    }

    private fun observeResolutionRequests() {
        lifecycleScope.launch {
            // Each resolution request from the requester is launched as an intent sender. Its
            // result is handled in registerLocationResolutionLauncher.
            locationPermissionRequester.resolutionRequests.collect { request ->
                locationResolutionLauncher.launch(request)
            }
        }
    }

    private fun observeLocationPermissionGranted() {
        lifecycleScope.launch {
            // Each granted event cancels any visible toast and reloads the location.
            locationPermissionRequester.grantedEvents.collect {
                onLocationPermissionGranted()
            }
        }
    }

    private fun observeLocationPermissionEvents() {
        lifecycleScope.launch {
            // Each emission of the shared event flow shows the permission snackbar.
            LocationPermissionEvents.events.collect {
                showLocationPermissionSnackbar()
            }
        }
    }

    private fun observeLifecycleReadyEvents() {
        lifecycleScope.launch {
            // Each ready event calls addObservers. A repeated emission attaches the activity to
            // sharedViewModel again, but does not register the lifecycle observers twice.
            sharedViewModel.lifecycleReadyEvents.collect {
                addObservers()
            }
        }
    }

    private fun setUpBottomBar() {
        setUpTabSelection(bottomBarController)
        setUpTabReselection(bottomBarController)
        // The selection and reselection listeners are installed before the bottom bar event
        // collector starts.
        observeBottomBarEvents()
    }

    private fun showShoppingListDiscovery(state: DiscoveryState.ShoppingListDiscovery) {
        // Skips building the overlay while one is already visible, so a repeated state does not
        // replace the current discovery.
        if (discoveryView.visibility != View.VISIBLE) {
            val discoveryItem = DiscoveryConfig.ShoppingListDiscovery(
                imageResId = state.imageResId,
                onItemClicked = { dismissDiscovery() },
                onDismissClicked = { sharedViewModel.onShoppingListDiscoveryDismissed() },
                onOutsideClicked = { dismissDiscovery() }
            )
            // Item and outside clicks only hide the overlay. The dismiss button also reports the
            // dismissal to sharedViewModel.
            discoveryView.setUpDiscovery(discoveryItem)
        }
    }

    private fun showCategoryDiscovery(state: DiscoveryState.CategoryTabBarDiscovery) {
        // Same visibility guard as the shopping list discovery, with category-specific dismissal
        // reporting.
        if (discoveryView.visibility != View.VISIBLE) {
            val discoveryItem = DiscoveryConfig.CategoryDiscovery(
                imageResId = state.imageResId,
                onItemClicked = { dismissDiscovery() },
                onDismissClicked = { sharedViewModel.onCategoryDiscoveryDismissed() },
                onOutsideClicked = { dismissDiscovery() }
            )
            discoveryView.setUpDiscovery(discoveryItem)
        }
    }

    private fun dismissDiscovery() {
        // Acts only when the overlay is visible. It then sets IdleDiscovery, a state that none of
        // the three checks in observeDiscoveryState reacts to.
        if (discoveryView.visibility == View.VISIBLE) {
            discoveryView.dismiss()
            lifecycleScope.launch { }
            sharedViewModel.setDiscoveryState(
                DiscoveryState.IdleDiscovery
            )
        }
    }

    private fun setUpTabReselection(controller: BottomBarController) {
        controller.setOnItemReselectedListener { onTabReselected(it) }
    }

    /**
     * Scrolls the reselected tab back to the top.
     */
    private fun onTabReselected(item: MenuItem) {
        // Returns when the controller has no fragment for the tab. Only the categories, preferred
        // retailers and shopping list tabs scroll back to the top.
        val fragment = bottomBarController.findFragment(supportFragmentManager, item.itemId) ?: return
        when (item.itemId) {
            R.id.bottom_bar_categories,
            R.id.bottom_bar_preferred_retailers,
            R.id.bottom_bar_shoppinglist -> {
                if (fragment is ScrollableFragment) {
                    fragment.scrollToTop()
                } else {
                    "${fragment.javaClass.simpleName} is not an instance of ${ScrollableFragment::class.java.simpleName}"
                }
            }
            else -> Unit
        }
    }

    private fun setUpTabSelection(controller: BottomBarController) {
        controller.setOnItemSelectedListener { onTabSelected(it) }
    }

    private fun observeBottomBarEvents() {
        lifecycleScope.launch {
            mainViewModel.bottomBarEvents.collect()
        }
    }

    private fun registerLoginLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Marks the login as completed for every result, whatever the result code.
            loginSessionManager.setLoginCompleted(true)
        }
    }

    private fun registerShoppingListLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Switches to the shopping list tab only when the launched screen returns
                // RESULT_OK.
                bottomBarController.selectTab(R.id.bottom_bar_shoppinglist)
            }
        }
    }

    private fun registerFeatureDiscoveryLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Forwards the result data only for RESULT_OK and only when data is present.
                result.data?.let { onFeatureDiscoveryResult(this, it, preferences()) }
            }
        }
    }

    private fun registerLocationResolutionLauncher(): ActivityResultLauncher<IntentSenderRequest> {
        return registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            when (result.resultCode) {
                // RESULT_CANCELED sends the user to location settings, and result codes other than
                // these two are ignored.
                RESULT_OK -> lifecycleScope.launch { }
                RESULT_CANCELED -> openLocationSettings()
            }
        }
    }

    private fun registerLocationSettingsLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 7) {
                refreshLocation()
            }
        }
    }

    private fun showLocationPermissionSnackbar() {
        // Builds a new LocationPermissionController from the shared manager and wrapper rather
        // than reusing locationPermissionHandler.
        PermissionSnackbars.show(
            this,
            drawerLayout,
            LocationPermissionController(locationPermissionManager, permissionWrapper),
        )
    }

    /**
     * Handles the selection of a bottom navigation tab.
     */
    private fun onTabSelected(item: MenuItem): Boolean {
        // Every selection, whatever triggered it, resets the shared view model's source to
        // CloseIdentifier.
        sharedViewModel.setSource(CloseIdentifier)

        val selectedItemId = item.itemId

        // Home styling is applied only for the highlight tab.
        getToolbar()?.setHomeStyle(selectedItemId == R.id.bottom_bar_highlight)

        // Update the toolbar content and search bar visibility
        updateToolbarContentVisibility(selectedItemId)
        updateSearchBarVisibility(selectedItemId)
        when (selectedItemId) {
            R.id.bottom_bar_categories,
            R.id.bottom_bar_highlight -> lifecycleScope.launch { }

            R.id.bottom_bar_preferred_retailers -> showPreferredRetailersTab()

            R.id.bottom_bar_shoppinglist -> showShoppingListTab()

            R.id.my_cards -> {
                // The external path tracks the open and starts the launch intent when one exists.
                // It then returns false, so the bottom bar keeps its previous selection and
                // showTab is not reached.
                if (cardPlusConfig.isExternal()) {
                    cardPlusConfig.trackOpen(CardPlusEntryPoint.NAVIGATION)
                    tracker.trackEvent(CardPlusExternalOpenEvent(CloseIdentifier))

                    cardPlusConfig.getLaunchIntent()?.let { startActivitySafely(it) }
                    return false
                } else {
                    // The in-app path tracks a tab open, sets the card title and falls through to
                    // showTab.
                    tracker.trackEvent(CardPlusTabOpenEvent(CloseIdentifier))

                    toolbarHeader?.setTitle(getString(R.string.title_cardplus))
                    lifecycleScope.launch { }
                }
            }

            else -> Unit
        }

        // Show the fragment of the selected tab
        bottomBarController.showTab(supportFragmentManager, selectedItemId, R.id.main_container, showCategory)
        // Returning true lets the bottom navigation mark the item as selected.
        return true
    }

    private fun showPreferredRetailersTab() {
        toolbarHeader?.setTitle(getString(R.string.title_preferred_retailers_tab))

        lifecycleScope.launch { }

        // A source is recorded only if this tab has none. It is the pending source when the tab
        // was requested by an intent, and CloseIdentifier otherwise.
        if (bottomBarController.getTabSource(R.id.bottom_bar_preferred_retailers) == null) {
            bottomBarController.setTabSource(
                R.id.bottom_bar_preferred_retailers,
                if (pendingTabId == R.id.bottom_bar_preferred_retailers) pendingTabSource else CloseIdentifier
            )
        }
    }

    private fun showShoppingListTab() {
        toolbarHeader?.setTitle(getString(R.string.title_shoppinglist))

        lifecycleScope.launch { }

        // The source is chosen the same way as for preferred retailers, and a source that is
        // already stored is never overwritten.
        val source = if (pendingTabId == R.id.bottom_bar_shoppinglist) pendingTabSource else CloseIdentifier

        if (bottomBarController.getTabSource(R.id.bottom_bar_shoppinglist) == null) {
            bottomBarController.setTabSource(R.id.bottom_bar_shoppinglist, source)
        }
    }

    private fun openLocationSettings() {
        // The source is set to SelectIdentifier before settings open from the toolbar location
        // header.
        sharedViewModel.setSource(SelectIdentifier)

        // Launched through locationSettingsLauncher, so its result code reaches the
        // refreshLocation check.
        LocationSettingsIntentBuilder().context(this)
            .source(ToolbarLocationIdentifier)
            .clearTop()
            .build()
            .launch(locationSettingsLauncher)
    }

    /**
     * Updates the current location and the toolbar, or opens the location settings on failure.
     */
    private fun updateCurrentLocation() {
        // No lookup is started while the activity is finishing.
        if (isFinishing) return
        lifecycleScope.launch {
            // onSuccess and onFailure show that this returns a Kotlin Result, so exactly one of
            // the two branches runs.
            mainViewModel.getCurrentLocation()
                .onSuccess { location ->
                    onLocationUpdated()

                    toolbarHeader?.setLocationName(
                        location.cityName ?: getString(R.string.deafult_position_toolbar_title)
                    )

                    MobileUserSession
                        .create(
                            preferences(),
                            positionProvider(),
                            connectionManager,
                            countryFactory(),
                            sdkGetter
                        )
                        .sync()
                }
                .onFailure {
                    // On failure settings are started directly rather than through
                    // locationSettingsLauncher, so their result does not reach refreshLocation. An
                    // error toast is shown alongside.
                    LocationSettingsIntentBuilder().context(this@MainActivity)
                        .clearTop()
                        .build()
                        .start()

                    ToastUtils.show(
                        this@MainActivity,
                        1,
                        getString(R.string.message_error_gps_location_error)
                    )
                }
        }
    }

    private fun removeObservers() {
        // The safe cast means sequentialEventManager is removed here only if it implements
        // DefaultLifecycleObserver.
        sharedLifecycleObserver?.let { lifecycle.removeObserver(it) }

        (sequentialEventManager as? DefaultLifecycleObserver)?.let { lifecycle.removeObserver(it) }
    }

    private fun addObservers() {
        // Mirrors removeObservers, and also attaches this activity to sharedViewModel.
        sharedLifecycleObserver?.let { lifecycle.addObserver(it) }

        (sequentialEventManager as? DefaultLifecycleObserver)?.let { lifecycle.addObserver(it) }

        sharedViewModel.attachActivity(this)
    }

    private fun onLocationPermissionGranted() {
        // Cancels any toast shown from this activity before the location reload starts.
        ToastUtils.cancel(this)
        mainViewModel.reloadLocation()
    }

    private fun openLeaveReview(scenario: ReviewScenario) {
        // The scenario picks the positive or negative leave-review flow.
        LeaveReviewIntentBuilder()
            .context(this)
            .scenario(scenario)
            .build()
            .start()
    }

    private fun onLeaveReviewDismissed() {
        // The CLOSE action runs in a coroutine, and tracking does not wait for it to finish.
        lifecycleScope.launch {
            leaveReviewUseCase.onAction(LeaveReviewUseCase.Action.CLOSE)
        }
        // With no last known location both coordinates are tracked as null. Otherwise the doubles
        // are narrowed to floats.
        val location = positionProvider().lastLocation()
        tracker.trackEvent(
            LeaveReviewDismissEvent(
                LeaveReviewIdentifier,
                LeaveReviewAction.LEAVE_REVIEW,
                location?.latitude?.toFloat(),
                location?.longitude?.toFloat()
            )
        )
    }

    private fun onReviewDisliked() {
        // Opens the negative review flow and tracks an UNLIKE feedback event with the last known
        // coordinates, or nulls.
        openLeaveReview(ReviewScenario.NEGATIVE)
        val location = positionProvider().lastLocation()
        tracker.trackEvent(
            LeaveReviewFeedbackEvent(
                LeaveReviewIdentifier,
                LeaveReviewAction.UNLIKE,
                location?.latitude?.toFloat(),
                location?.longitude?.toFloat()
            )
        )
    }

    private fun onReviewLiked() {
        // Opens the positive review flow and tracks a LIKE feedback event, with coordinates
        // handled as in the dismissal case.
        openLeaveReview(ReviewScenario.POSITIVE)
        val location = positionProvider().lastLocation()
        tracker.trackEvent(
            LeaveReviewFeedbackEvent(
                LeaveReviewIdentifier,
                LeaveReviewAction.LIKE,
                location?.latitude?.toFloat(),
                location?.longitude?.toFloat()
            )
        )
    }

    private fun addHeaderObserver() {
        // Receives toolbarHeader as it is at this moment, so a null header stays null inside the
        // observer.
        lifecycle.addObserver(
            LocationHeaderObserver(
                permissionWrapper,
                locationPermissionHandler,
                positionProvider(),
                lifecycleScope,
                toolbarHeader
            )
        )
    }

    private fun setUpLocationPrompt() {
        // A change request opens location settings. Confirm is routed to onLocationPromptConfirm.
        locationPrompt.setOnChangeLocationListener { onLocationPromptChange() }
        locationPrompt.setOnConfirmListener { onLocationPromptConfirm() }
    }

    private fun onLocationPromptConfirm() {
        lifecycleScope.launch { }
    }

    private fun onLocationPromptChange() {
        val navigationAction = LocationSettingsIntentBuilder().context(this)
            .source(SessionIdentifier)
            .clearTop()
            .build()

        // Goes through locationSettingsLauncher, so a result code of 7 refreshes the location,
        // with SessionIdentifier as the source.
        navigationAction.launch(locationSettingsLauncher)
    }

    private fun onNewIntentReceived(intent: Intent) {
        // handleIntent overwrites the pending tab, source and category every time. A new intent
        // without SHOW_TAB therefore sets pendingTabId to 0 and clears any category.
        handleIntent(intent)

        // Forward the new intent to the Engage and Localytics SDKs
        Engage.onNewIntent(this, intent)
        Localytics.onNewIntent(this, intent)
    }

    /**
     * Reads the tab, its source and the category to show from the given [Intent].
     *
     * @param intent The [Intent] the activity was started with, if available.
     */
    private fun handleIntent(
        intent: Intent?,
    ) {
        // Get the tab id. If not specified, returns zero.
        pendingTabId = intent?.getIntExtra(SHOW_TAB, 0) ?: 0

        // Get the source.
        pendingTabSource = getTrackingSource(intent?.extras, SOURCE_TAB)

        // Category to show.
        showCategory = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later use the typed getter. Older versions use the deprecated untyped one
            // with a cast. The outer cast turns any value that is not a Category into null.
            intent?.getParcelableExtra(SHOW_CATEGORY_TAB, Category::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(SHOW_CATEGORY_TAB) as? Category
        }) as? Category
    }

    private fun onLocationUpdated() {
        // The only work after a successful location update here is applying the tab requested by
        // the last intent.
        applyPendingTab()
    }

    private fun observeLocationEvents() {
        lifecycleScope.launch {
            mainViewModel.locationEvents.collect()
        }
    }

    private fun isHiddenDiscovery(state: DiscoveryState): Boolean {
        return state is DiscoveryState.HiddenDiscovery
    }

    private fun shouldShowCategoryDiscovery(state: DiscoveryState): Boolean {
        // The enabled check runs for every emitted state, before the state's type is tested.
        val isEnabled = runBlocking { discoveryController.isCategoryDiscoveryEnabled() }
        return state is DiscoveryState.CategoryTabBarDiscovery && isEnabled
    }

    private fun isShoppingListDiscovery(state: DiscoveryState) = state is DiscoveryState.ShoppingListDiscovery

    private fun observeDiscoveryState() {
        // Collection runs on backgroundDispatcher and only while the lifecycle is at least
        // STARTED. It restarts each time the activity returns to STARTED.
        lifecycleScope.launch(backgroundDispatcher()) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.discoveryState.collect { state ->
                    if (shouldShowCategoryDiscovery(state)) {
                        showCategoryDiscovery(state as DiscoveryState.CategoryTabBarDiscovery)
                    }
                    if (isShoppingListDiscovery(state)) {
                        showShoppingListDiscovery(state as DiscoveryState.ShoppingListDiscovery)
                    }
                    if (isHiddenDiscovery(state)) {
                        dismissDiscovery()
                    }
                }
            }
        }
    }

    private fun observeTabEvents() {
        lifecycleScope.launch {
            // Collects the flow without any per-item action until lifecycleScope is cancelled.
            sharedViewModel.tabEvents.collect()
        }
    }

    private fun observeRetailerEvents() {
        lifecycleScope.launch {
            // Collects the retailer events in the same way, with no per-item action.
            sharedViewModel.retailerEvents.collect()
        }
    }

}
