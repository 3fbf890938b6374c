/*
 * Hosts the landing flyer viewer screen. onCreate inflates ViewerTabBinding and builds
 * SharedFlyerViewModel, LandingFlyerViewModel and PreferredRetailerToggleViewModel from intent
 * extras and injected dependencies. It then launches collectors that pass each view-model flow
 * (viewer, ad, close, loading, dialog, event, redirect) to LandingViewController, the ad loader or
 * navigation. setupViewerData must run before anything reads the view models, and the lazy
 * controller needs binding and both view models before init first uses it. The options menu item
 * and the preferred-retailer toggle state meet through the menuItems shared flow, and the
 * lifecycle callbacks forward pause, resume and destroy to the view model and ad loader.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import com.melretec.sftracker.dvc.session.identifiers.OpenStoreIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SelectIdentifier
import it.jalvatia.android.analytics.criteo.CriteoAdLoader
import it.jalvatia.android.cmp.domain.CmpRepository
import it.jalvatia.android.data.model.interfaces.UpdateViewerPage
import it.jalvatia.android.databinding.ViewerTabBinding
import it.jalvatia.android.domain.AdsTestEnvironment
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.drawer.location.settingslocation.LocationSettingsIntentBuilder
import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionNavigator
import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionState
import it.jalvatia.android.ui.preferredretailers.PreferredRetailerUi
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailersRepository
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailerToggleViewModel
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailersViewModelFactory
import it.jalvatia.android.ui.viewer.admob.AdBannerLoader
import it.jalvatia.android.ui.viewer.admob.AdLoader2
import it.jalvatia.android.ui.viewer.admob.AdMobConfig
import it.jalvatia.android.ui.viewer.admob.AdSdkInitializer
import it.jalvatia.android.ui.viewer.admob.AdsManagerImpl
import it.jalvatia.android.ui.viewer.admob.ViewerAdLoader
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingEvent
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingFlyerViewModel
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerViewModelFactory
import it.jalvatia.android.ui.viewer.productdetails.view.fragment.ProductDetailsFragment
import it.jalvatia.android.ui.viewer.shared.emptystate.ViewerEmptyStateListener
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewModelHelper
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerViewModel
import it.jalvatia.android.ui.viewer.toolbar.view.ViewerToolbar
import it.jalvatia.android.ui.viewer.viewerfragment.utils.BrochureViewerController
import it.jalvatia.android.ui.webflyer.domain.WebFlyerProvider
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.isAnonymousSession
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.ext.showGenericError
import it.jalvatia.android.utils.intent.ActivityNavigator
import it.jalvatia.android.utils.intent.IntentLauncher
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.permissions.domain.FineLocationCheck
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LandingFlyerActivity : LandingFlyerBase(), ViewerEmptyStateListener, UpdateViewerPage {

    //region Properties

    private var binding: ViewerTabBinding? = null

    /**
     * Both view models are assigned in setupViewerData; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewerViewModel: LandingFlyerViewModel
    /**
     * Last state seen on the preferred-retailer flow; stays null until the first emission, so
     * onPrepareOptionsMenu leaves the icon alone until then.
     */
    private var toggleState: PreferredRetailerToggleState? = null
    private lateinit var landingViewModel: SharedFlyerViewModel
    private lateinit var preferredRetailersViewModel: PreferredRetailerToggleViewModel
    /**
     * Assigned in setupAdManager; onPause, onResume, onDestroy and the ad-state collector all call
     * it.
     */
    private lateinit var adHandler: ViewerAdLoader

    @Inject
    lateinit var endpointRepository: SegmentImageEndpoint

    @Inject
    lateinit var viewerUtils: BrochureViewerController

    @Inject
    lateinit var screenRepository: DisplayInfoSource

    @Inject
    lateinit var taggingHandler: TaggingHandler

    @Inject
    lateinit var preferredRetailersRepository: PreferredRetailersRepository

    @Inject
    lateinit var adManagerConfig: AdMobConfig

    @Inject
    lateinit var adBannerLoader: AdBannerLoader

    @Inject
    lateinit var criteoTracker: CriteoAdLoader

    @Inject
    lateinit var screenService: TabletDetector

    @Inject
    lateinit var permissionsDomain: FineLocationCheck

    @Inject
    lateinit var cmpRepository: CmpRepository

    @Inject
    lateinit var permissionsHelper: PermissionChecker

    @Inject
    lateinit var locationDomain: LocationRepository

    @Inject
    lateinit var domainRepository: AdsTestEnvironment

    @Inject
    lateinit var webFlyerRepository: WebFlyerProvider

    /**
     * Created on first access, which is controller.setupViews() in init; it captures the binding
     * instance present at that moment.
     */
    private val controller: LandingViewController by lazy {
        LandingViewController(this, binding!!, viewerViewModel, landingViewModel, endpointRepository)
    }

    /**
     * -1L when the extra is absent; the value is passed to every controller.render call.
     */
    private val pushId by lazy { intent.getLongExtra("LandingFlyerActivity.push_id", -1L) }

    /**
     * A MutableSharedFlow with no replay or buffer: an item emitted while no collector is active
     * is dropped, so only menus prepared while a collector runs reach the combined flow.
     */
    private var menuItems = MutableSharedFlow<MenuItem>()
    /**
     * Starts as UnknownSession and is replaced by LandingEvent.UpdateTracking; finishWithAnimation
     * reads it to pick the exit transition.
     */
    private var tracker: TrackingOrigin = UnknownSession
    private val router: RetailerRouterImpl by lazy { RetailerRouterImpl(this) }

    /**
     * Both compose views come from the binding, so they are first touched after setContentView in
     * onCreate.
     */
    private val secondaryComposeView: ComposeView by lazy { binding!!.toolbarCompose }
    private val mainComposeView: ComposeView by lazy { binding!!.preferredRetailerCompose }

    //endregion

    companion object

    //region LandingFlyerBase Overriden Functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewerTabBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupSupportActionBar(true)
        // Creates all three view models, so it has to precede init, whose controller access reads
        // viewerViewModel and landingViewModel.
        setupViewerData()
        init()
        setupToolbarCompose()
        observePreferredRetailers()
        observeViewerState()
        observeAdState()
        observeCloseState()
        observeLoadingState()
        observeDialogState()
        // The ad loader is created only after the collectors above have been launched;
        // observeAdState forwards each ad event to it.
        setupAdManager()
        observeEventState()
        observeRedirectState()

        // A missing extra gives null, which is passed to the view model unchanged.
        val trackingSortOrder = intent.getStringExtra("LandingFlyerActivity.tracking_sort_order")
        viewerViewModel.setTrackingSortOrder(trackingSortOrder)

    }

    override fun onDestroy() {
        super.onDestroy()
        adHandler.onDestroy()
        // setupViewerData published this screen's viewer data on the process-wide helper; clearing
        // it here ties that data to this activity's lifetime.
        SharedViewModelHelper.getInstance().clear()
        binding = null
        System.gc()
    }

    override fun onPause() {
        super.onPause()
        viewerViewModel.onPause()
        adHandler.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewerViewModel.onResume()
        adHandler.onResume()
    }

    override fun onBackPressed() {
        // collapseOrHide returns true when the controller consumed the back press; then the
        // activity stays open and landingViewModel is not told.
        val dismissed = controller.collapseOrHide()
        if (dismissed) return
        super.onBackPressed()
        landingViewModel.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_preferred_retailer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both home ids are handed to the controller's current fragment; its result is ignored
            // and control falls through to super.
            android.R.id.home, com.facebook.R.id.home -> {
                val currentFragment = controller.getCurrentFragment()
                currentFragment?.onOptionsItemSelected(item)
            }

            R.id.action_preferred_retailer -> {
                // The new toggle state arrives later on preferredRetailersViewModel.state, where
                // observePreferredRetailers repaints the icon.
                preferredRetailersViewModel.onToggle()
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let { safeMenu ->
            safeMenu.findItem(R.id.action_preferred_retailer)?.let { action ->
                action.isVisible = !landingViewModel.isEmptyStateEnabled()
                // Applies the last known state at once, so an invalidated menu keeps the right
                // heart without waiting for a new emission.
                toggleState?.let { updateFavoriteIcon(action, it) }
                lifecycleScope.launch {
                    // Feeds the fresh MenuItem into the combine in observePreferredRetailers, so
                    // later toggle states paint this item and not an earlier one.
                    menuItems.emit(action)
                }
            }
        }
        return true
    }

    override fun refreshOptionsMenu() {
        // Makes the framework call onPrepareOptionsMenu again, which re-evaluates visibility and
        // the icon.
        invalidateOptionsMenu()
    }

    //endregion

    //region UpdateViewerPage Interface Overridden Functions

    override fun onUpdatePage(page: Int) {
        viewerViewModel.updatePage(page)
    }

    //endregion

    //region ViewerEmptyStateListener Implemented Functions
    override fun onEmptyStateAction(emptyStateType: EmptyStateView.EmptyStateType) {
        // Nothing to do on this screen
    }


    override fun shouldShowEmptyState(emptyStateType: EmptyStateView.EmptyStateType): Boolean {
        // The empty-state type is ignored; the answer depends only on the viewer view model.
        return viewerViewModel.isEmptyState()
    }

    //endregion

    //region LandingFlyerBase Overridden Functions

    override fun closeScreen(isViewer: Boolean) {
        // The back-stack count and isViewer select one of four paths. With isViewer and entries
        // present, the stack is unwound to ProductDetailsFragment's tag and the fragment
        // dismissed. With isViewer and no entries, another activity is opened, this one finishes
        // and the exit is tracked. Without isViewer and exactly one entry, the controller
        // dismisses the fragment before the stack call. With more entries only the stack call
        // runs. With none, landingViewModel.onClose() handles it.
        val backStackEntryCount = supportFragmentManager.r0()
        if (isViewer) {
            if (backStackEntryCount > 0) {
                // 1: the product details entry itself is popped as well
                supportFragmentManager.h1(ProductDetailsFragment.tag(), 1)
                controller.dismissFragment()
            } else {
                ActivityNavigator.openActivity(this)
                this.finishWithAnimation()
                viewerViewModel.trackExit()
                viewerViewModel.onBack()
            }
        } else {
            if (backStackEntryCount > 0) {
                if (backStackEntryCount == 1) {
                    controller.dismissFragment()
                }
                supportFragmentManager.f1()
            } else {
                landingViewModel.onClose()
            }
        }
    }

    override fun finishWithAnimation() {
        // For an anonymous tracking origin only a fade-in/fade-out transition is applied, and the
        // base implementation is not called.
        if (tracker.isAnonymousSession()) {
            this.overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            super.finishWithAnimation()
        }
    }

    //endregion

    //region Private Functions

    private fun init() {
        // Toolbar setup must come before controller.setupViews(), which is also the first access
        // that builds the lazy controller.
        super.setToolbarEnabled(true)
        applyActionBar(supportActionBar)
        currentActionBar()?.apply {
            t(false)
            u(false)
        }
        controller.setupViews()
    }


    private fun setupViewerData() {
        // From API 33 the typed getParcelableExtra is used; older versions use the untyped call
        // with a safe cast, giving null for a missing or wrongly typed extra.
        val viewerBaseData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("LandingFlyerActivity.viewer_data", ViewerBaseData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("LandingFlyerActivity.viewer_data") as? ViewerBaseData
        }
        // viewerTab is null when the extra is absent or, before API 33, not a ViewerTab; the
        // factory receives that null as is.
        val viewerTab = if (intent.hasExtra("LandingFlyerActivity.openingTab")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("LandingFlyerActivity.openingTab", ViewerTab::class.java)
            } else {
                intent.getSerializableExtra("LandingFlyerActivity.openingTab") as? ViewerTab
            }
        } else {
            null
        }
        val args = readViewerArgs()
        val sharedViewModelHelper = SharedViewModelHelper.getInstance()
        // Data and args are published before ViewerViewModel is built, since that object receives
        // the same helper.
        sharedViewModelHelper.publishViewerData(viewerBaseData, args)
        // This ViewerViewModel instance is used as the factory handed to ViewModelProvider for
        // SharedFlyerViewModel.
        val viewModelFactory = ViewerViewModel(
            sharedViewModelHelper,
            positionProvider(),
            screenRepository,
            taggingHandler,
            screenService,
            this,
        )

        // ViewModelProvider reuses an existing SharedFlyerViewModel for this owner, so the factory
        // only acts when none exists yet.
        landingViewModel = ViewModelProvider(
            this,
            viewModelFactory,
        )[SharedFlyerViewModel::class.java]

        // landingViewModel is passed into this factory, which is why it has to be created first.
        viewerViewModel = ViewModelProvider(
            this, ViewerViewModelFactory(
                this,
                locationDomain,
                criteoTracker,
                viewerTab,
                landingViewModel,
                positionProvider(),
                webFlyerRepository,
                adManagerConfig,
                adBannerLoader,
                viewerUtils,
                permissionsHelper,
                domainRepository,
                permissionsDomain
            )
        )[LandingFlyerViewModel::class.java]
        // Must follow viewerViewModel's creation because the retailer flow comes from it.
        setupPreferredRetailers()
    }

    private fun setupToolbarCompose() {
        secondaryComposeView.setContent {
            // Toolbar callbacks are method references on viewerViewModel, so clicks go straight to
            // the view model.
            ViewerToolbar(
                toolbarState = viewerViewModel.toolbarState,
                onBackClick = viewerViewModel::onBackClick,
                onShareClick = viewerViewModel::onShareClick,
                onRetailerClick = viewerViewModel::onRetailerClick,
            )
        }
    }

    private fun setupPreferredRetailers() {
        val factory = PreferredRetailersViewModelFactory(
            retailerFlow = createRetailerFlow(),
            trackerFlow = { controller.getSessionIdentifier() },
            preferredRetailersRepository = preferredRetailersRepository,
            cmpRepository = cmpRepository,
            positionProvider = positionProvider(),
            locationDomain = locationDomain,
            context = this
        )
        preferredRetailersViewModel = ViewModelProvider(
            this,
            factory
        )[PreferredRetailerToggleViewModel::class.java]

        // Collected for the whole lifecycleScope, not just while started, so messages also reach
        // the controller while the screen is stopped.
        lifecycleScope.launch {
            preferredRetailersViewModel.messages.collect { message ->
                controller.showPreferredRetailerMessage(message)
            }
        }
    }

    private fun observePreferredRetailers() {
        // onEach records each state into toggleState as the combined flow collects it, which
        // happens even before any menu item arrives.
        val toggleStateFlow = preferredRetailersViewModel.state.onEach { state ->
            toggleState = state
        }
        // combine emits only after both flows have produced a value, then on every later change of
        // either. For example, if ADDED arrives first, nothing is painted until the menu is
        // prepared; the emitted item then yields (item, ADDED) and a tinted full heart.
        val menuStateFlow = combine(menuItems, toggleStateFlow) { item, state -> item to state }
        lifecycleScope.launch(CoroutineDispatchers.main()) {
            // Collection stops below STARTED and restarts on start; toggleState is updated only
            // while this runs.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                menuStateFlow.collect { (item, state) ->
                    updateFavoriteIcon(item, state)
                }
            }
        }
        // Hands the preferred-retailer compose view to PreferredRetailerUi together with
        // viewerViewModel.
        PreferredRetailerUi.setMainComposeView(mainComposeView, viewerViewModel)
    }

    private fun setupAdManager() {
        // The loader binds the ad layout, placeholder and close button from the binding, so it
        // must be created after inflation.
        adHandler = AdLoader2(
            binding!!.adLayout,
            binding!!.adPlaceholder,
            binding!!.adCloseButton,
            AdsManagerImpl(this),
            AdSdkInitializer(AdManagerAdView(this)),
            GlideImageLoader(),
        )
    }

    private fun observeViewerState() {
        lifecycleScope.launch {
            // Every viewer state is rendered together with pushId; this collector and the others
            // below run until the scope ends, including while the screen is stopped.
            viewerViewModel.viewerState.collect { state ->
                controller.render(state, pushId)
            }
        }
    }

    private fun observeLoadingState() {
        lifecycleScope.launch {
            landingViewModel.loadingState.collect { state ->
                controller.showLoading(state)
            }
        }
    }

    private fun observeEventState() {
        lifecycleScope.launch {
            viewerViewModel.eventState.collect { event ->
                when (event) {
                    is LandingEvent.OpenRetailer -> setRetailerFavorite(event.retailer, event.toFavorite)
                    is LandingEvent.ShowRetailer -> setRetailerFavorite(event.retailer)
                    is LandingEvent.OpenLocationSettings -> openLocationSettings()
                    is LandingEvent.OpenStoreDetails -> openStoreDetails(event.store)
                    is LandingEvent.UpdateTracking -> tracker = event.origin
                }
            }
        }
    }

    private fun observeAdState() {
        lifecycleScope.launch {
            // Each event reaches the ad loader first and the controller second, in that order.
            viewerViewModel.adState
                .onEach { event -> adHandler.onAdState(event) }
                .collect { event -> controller.onAdState(event) }
        }
    }

    private fun observeCloseState() {
        lifecycleScope.launch {
            // Close requests go to LandingFlyerBase's closeScreen through super, not directly to
            // this class's override.
            viewerViewModel.closeState.collect { isViewer ->
                super.closeScreen(isViewer)
            }
        }
    }

    private fun observeRedirectState() {
        lifecycleScope.launch {
            viewerViewModel.redirectState.collect { state ->
                openLandingPermission(state)
            }
        }
    }

    private fun observeDialogState() {
        lifecycleScope.launch {
            viewerViewModel.dialogState.collect { state ->
                controller.showDialog(state)
            }
        }
    }

    private fun setRetailerFavorite(retailer: Retailer, isFavorite: Boolean = false) {
        // The flag is passed through unchanged to the controller.
        controller.openRetailer(retailer, isFavorite)
    }

    private fun openLocationSettings() {
        // The select event is tracked before the settings screen is launched.
        landingViewModel.track(SelectIdentifier)
        val intent = LocationSettingsIntentBuilder()
            .withContext(this)
            .withOrigin(DvcSourceType)
            .fromViewer()
            .build()
        IntentLauncher.startActivityWithAnim(this, intent)
    }

    private fun openStoreDetails(store: Store) {
        landingViewModel.track(OpenStoreIdentifier)
        // Tracks the store-open event, then routes with the controller's session identifier.
        router.openStore(store, controller.getSessionIdentifier(), 1)
    }

    private fun readViewerArgs(): SharedFlyerViewModel.Args {
        val extras = intent?.extras
        return SharedFlyerViewModel.Args(
            pageToOpen = extras?.getInt("LandingFlyerActivity.page_to_open") ?: -1,
            enrichmentId = extras?.getString("LandingFlyerActivity.enrichment_id"),
            positionGibCollection = extras?.getInt("LandingFlyerActivity.position_gib_collection") ?: -1,
        )
    }

    private fun openLandingPermission(landingPermissionState: LandingPermissionState) {
        // The redirect state decides what LandingPermissionNavigator builds; the screen is started
        // without a result.
        val intent = LandingPermissionNavigator.createIntent(this, landingPermissionState)
        startActivity(intent)
    }

    private fun updateFavoriteIcon(item: MenuItem, state: PreferredRetailerToggleState) {
        when (state) {
            PreferredRetailerToggleState.ADDED -> {
                val d = getDrawable(R.drawable.icon_heart_full)
                if (d != null) {
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other uses of icon_heart_full.
                    d.mutate().setTint(ContextCompat.getColor(this, R.color.primary_t1_a100))
                    item.icon = d
                }
            }

            // The outline heart is set without a tint.
            PreferredRetailerToggleState.REMOVED -> {
                val d = getDrawable(R.drawable.icon_heart)
                if (d != null) {
                    item.icon = d
                }
            }

            // On ERROR a generic error is shown and the icon keeps its previous drawable.
            PreferredRetailerToggleState.ERROR -> showGenericError()
        }
    }

    private fun createRetailerFlow(): Flow<Retailer> {
        // Drops null retailers, so the preferred-retailer view model only receives concrete
        // Retailer values.
        return viewerViewModel.retailerFlow().filterNotNull()
    }

    //endregion

}
