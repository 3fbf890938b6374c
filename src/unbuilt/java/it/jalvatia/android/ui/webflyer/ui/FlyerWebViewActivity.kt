/*
 * Shows a flyer inside a WebView, with a Compose toolbar, a tooltip, a bottom bar and a cross-sell
 * fragment container layered around it. WebFlyerViewModel drives most behaviour: its toolbar and
 * viewer event flows are collected here and turned into navigation, fragment transactions or error
 * messages. A separate PreferredRetailerToggleViewModel handles adding and removing the flyer's
 * retailer as a preferred retailer, and its state updates the heart icon in the options menu. The
 * flyer and retailer are read from intent extras whose keys are built in the companion object.
 * onCreate wires these pieces once, and the overridden loadFlyerUrl adds query parameters before
 * loading.
 */
package it.jalvatia.android.ui.webflyer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.coreui.TooltipPosition
import com.melretec.coreui.ViewerTooltip
import com.melretec.coreui.animation.AnimatedVisibility
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.dvc.session.identifiers.LoadEventId
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.cmp.domain.ConsentManager
import it.jalvatia.android.databinding.FlyerWebViewBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.contract.router.RetailerRouter
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.drawer.location.settingslocation.LocationSettingsActivityBuilder
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerRepository
import it.jalvatia.android.ui.preferredretailers.showAddedSnackbar
import it.jalvatia.android.ui.preferredretailers.showRemoveDialog
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailerToggleEvent
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailerToggleViewModel
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailersViewModelFactory
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsActivityBuilder
import it.jalvatia.android.ui.shoppinglist.eventbus.ShoppingListEventBus
import it.jalvatia.android.ui.shoppinglist.utils.showAddProductSnackbar
import it.jalvatia.android.ui.viewer.crossell.CrossSellFragment
import it.jalvatia.android.ui.viewer.toolbar.view.ToolbarAction
import it.jalvatia.android.ui.viewer.toolbar.view.ToolbarEvent
import it.jalvatia.android.ui.viewer.toolbar.view.ViewerToolbar
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.sessionType
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showGenericError
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import it.evsaria.android.R
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Fills in BaseActivity's hooks: inflateContentView, the webView property, loadFlyerUrl,
 * createSfTracker and isToolbarBackEnabled.
 */
class FlyerWebViewActivity : BaseActivity() {
    override fun inflateContentView() {
        viewBinding = FlyerWebViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }

    @Inject
    lateinit var segmentImageEndpoint: SegmentImageEndpoint

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var preferredRetailersRepository: PreferredRetailerRepository

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var flyerRouter: ViewerRouter

    private val retailerRouter: RetailerRouter = RetailerRouterImpl(this)

    private lateinit var preferredRetailerToggleViewModel: PreferredRetailerToggleViewModel
    /**
     * Recomputed on every access. A positive retailer id extra wins; a missing extra reads as -1
     * and falls back to the flyer's retailerId. With no flyer either, it returns null.
     */
    private val retailerFromIntent: Retailer?
        get() {
            val retailerId = intent.getIntExtra(retailerIdExtraKey, -1)
            if (retailerId > 0) {
                return RetailerRepository.getInstance().getRetailer(retailerId)
            }
            val flyer = flyerFromIntent ?: return null
            return RetailerRepository.getInstance().getRetailer(flyer.retailerId)
        }

    /**
     * On API 33 and above the typed getParcelableExtra is used. Older versions read an untyped
     * Parcelable, and the safe cast yields null if the extra is absent or not a Flyer.
     */
    private val flyerFromIntent: Flyer?
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(flyerExtraKey, Flyer::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(flyerExtraKey) as? Flyer
            }
        }


    @SuppressLint("StringFormatInvalid")
    private fun buildShareMessage(): String {
        // The retailer may be null here, and its name is then passed to the format as null.
        val retailer = retailerFromIntent
        return getString(R.string.memo_share, retailer?.name)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Returning false while the toolbar is expanded means no options menu is shown. The heart
        // and share items only appear in the collapsed state.
        if (viewModel.toolbarState.value is ToolbarEvent.Expanded) {
            return false
        }

        val menuInflater = menuInflater
        menuInflater.inflate(
            R.menu.menu_preferred_retailer,
            menu
        )
        menuInflater.inflate(R.menu.menu_share, menu)
        // Each time the menu is built, a new collector is started for the freshly inflated heart
        // item.
        observeFavoriteState(menu.findItem(R.id.action_preferred_retailer))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a flyer extra, every item, including home, goes straight to the default
        // handling.
        flyerFromIntent ?: return super.onOptionsItemSelected(item)
        return when (item.itemId) {
            R.id.action_preferred_retailer -> {
                preferredRetailerToggleViewModel.toggle()
                true
            }

            R.id.action_share -> {
                // A null share URL means nothing is shared, yet the click still counts as
                // consumed.
                getShareUrl()?.let {
                    val shareMessage = buildShareMessage()
                    IntentHelper.startShareChooser(
                        context = this,
                        sharingText = String.format(Locale.US, "%s: %s", shareMessage, it),
                        title = shareMessage,
                        null
                    )
                }
                true
            }

            android.R.id.home, com.facebook.R.id.home -> {
                // Home first steps back through WebView history for S2S flyers, then collapses an
                // expanded toolbar. Only when neither applies does it fall through to the default
                // up handling.
                if (viewModel.flyerType == WebFlyerViewModel.FlyerType.S2S && webView.canGoBack()) {
                    webView.goBack()
                } else if (viewModel.toolbarState.value is ToolbarEvent.Expanded) {
                    viewModel.closeToolbarView()
                } else {
                    return super.onOptionsItemSelected(item)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun observeFavoriteState(item: MenuItem?) {
        // repeatOnLifecycle(STARTED) stops collecting when the activity stops and restarts on the
        // next start. Icon updates and errors are therefore only applied while it is visible.
        lifecycleScope.launch(CoroutineDispatchers.main()) {
            this@FlyerWebViewActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                preferredRetailerToggleViewModel.toggleState.collect { state ->
                    when (state) {
                        PreferredRetailerToggleState.ADDED -> showFavoritedIcon(item)
                        PreferredRetailerToggleState.REMOVED -> showUnfavoritedIcon(item)
                        PreferredRetailerToggleState.ERROR -> showGenericError(this@FlyerWebViewActivity)
                    }
                }
            }
        }
    }

    /**
     * Shows the favorited icon as a filled heart tinted with the icon color
     * If the icon is not found, do nothing
     * @param item the flyer menu item to change the icon
     */
    private fun showFavoritedIcon(item: MenuItem?) {
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_heart_full)
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // users of the same heart resource.
        drawable?.mutate()?.setTint(ContextCompat.getColor(this, R.color.icon_color))
        drawable?.let {
            item?.icon = it
        }
    }

    /**
     * Shows the unfavorited icon as an empty heart
     * If the icon is not found, do nothing
     * @param item the flyer menu item to change the icon
     */
    private fun showUnfavoritedIcon(item: MenuItem?) {
        val drawable = getDrawable(R.drawable.icon_heart)
        drawable?.let {
            item?.icon = it
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity is started. Results come
     * back through onPreferredRetailerResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onPreferredRetailerResult(activityResult)
        }

    private fun onPreferredRetailerResult(activityResult: ActivityResult?) {
        // A cancelled or null result is ignored; only RESULT_OK tells the view model to refresh
        // preferred retailers.
        if (activityResult?.resultCode == Activity.RESULT_OK) {
            viewModel.onPreferredRetailersUpdated()
        }
    }

    private fun hideFragmentContainer() {
        fragmentContainer.hide()
        // Rebuilds the options menu that showCrossSellFragment cleared when the container was
        // shown.
        invalidateOptionsMenu()
    }

    @SuppressLint("CommitTransaction")
    private fun showCrossSellFragment(flyer: Flyer, category: Category, show: Boolean) {
        // The toolbar menu is cleared even when show is false. In that case no new fragment is
        // placed, and the container is made visible with whatever it already holds.
        clearToolbarMenu()
        if (show) {
            val fragment = CrossSellFragment.newInstance(flyer, category)
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainer.id, fragment)
                .commit()
        }
        fragmentContainer.show()
    }

    private fun clearToolbarMenu() {
        toolbar?.menu?.clear()
    }


    /**
     * Assigned in inflateContentView. The lazy views below read it on first access and throw
     * UninitializedPropertyAccessException if that happens earlier.
     */
    private lateinit var viewBinding: FlyerWebViewBinding

    private val rootLayout: ConstraintLayout by lazy { viewBinding.container }

    override val webView: WebView by lazy { viewBinding.webView }

    private val tooltipView: ComposeView by lazy { viewBinding.tooltipComposeView }

    private val fragmentContainer: FragmentContainerView by lazy { viewBinding.fragmentContainer }

    private val toolbarView: ComposeView by lazy { viewBinding.toolbarComposeView }

    private fun setupNextFlyerTooltip() {
        // collectAsState keeps collecting regardless of lifecycle, unlike the bottom bar, which
        // uses collectAsStateWithLifecycle. The tooltip fades in and out with
        // showNextFlyerTooltip.
        tooltipView.setContent {

            val state = viewModel.uiState.collectAsState()


            AnimatedVisibility(state.value.showNextFlyerTooltip) {
                TooltipOverlay(this@FlyerWebViewActivity, state)
            }

        }
    }

    private fun setupToolbar() {
        setNavigationEnabled(true)
        setToolbarAsActionBar(supportActionBar)
        // Title and up arrow are hidden on the action bar because navigation is drawn by the
        // toolbar views set up here.
        toolbarActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(false)
        }
        viewBinding.toolbar.apply {
            overflowIcon =
                AppCompatResources.getDrawable(rootView.context, R.drawable.icon_menu)
            setContentInsetStartWithNavigation(resources.getDimensionPixelSize(R.dimen.default_margin))
        }
        setHomeButtonEnabled(true)
        // Toolbar actions are collected before the Compose toolbar is set up, so clicks that emit
        // actions already have a collector.
        observeToolbarEvents()

        toolbarView.apply {
            setContent {
                // The toolbar reads viewModel.toolbarState directly. Its three callbacks forward
                // to the view model, which answers through toolbarEvents.
                ViewerToolbar(
                    state = viewModel.toolbarState,
                    onClickInfo = viewModel::onRetailerDetailsClick,
                    onUseLocationPermission = viewModel::onClickInfoStore,
                    onClickAccurateLocation = viewModel::onFixPositionClick
                )
            }
        }
    }

    private val bottomBarView: ComposeView by lazy { viewBinding.bottomBarComposeView }

    private fun setupBottomBar() {

        bottomBarView.apply {

            setContent {
                val visible = viewModel.bottomBarVisible.collectAsStateWithLifecycle()
                // show() runs inside the composable body, so the container view is made visible on
                // every recomposition, even while the AnimatedVisibility content is hidden.
                show()

                AnimatedVisibility(
                    visible = visible.value
                ) {
                    Box(
                        modifier = Modifier.height(243.dp)
                    ) {
                        ViewerTooltip(
                            title = stringResource(R.string.viewer_next_flyer_tooltip_title),
                            message = stringResource(R.string.viewer_next_flyer_tooltip_message),
                            position = TooltipPosition.BottomEnd,
                            onDismiss = { viewModel.dismissTooltip() }
                        )
                    }
                }

            }
        }

    }

    private fun observeShoppingListEvents() {
        // Runs until the activity's lifecycle scope ends; every shopping list event shows an
        // add-product snackbar anchored to rootLayout.
        lifecycleScope.launch {
            ShoppingListEventBus.events().collect {
                this@FlyerWebViewActivity.showAddProductSnackbar(
                    rootLayout,
                    flyerFromIntent.sessionType
                )
            }
        }
    }

    private fun observePreferredRetailerState() {
        lifecycleScope.launch {
            // A saved toggle shows a confirmation snackbar with the retailer name. An error event
            // opens a dialog whose confirm action calls undo on the toggle view model.
            preferredRetailerToggleViewModel.events.collect { event ->

                when (event) {
                    is PreferredRetailerToggleEvent.ToggleSavedEvent -> {
                        this@FlyerWebViewActivity.showAddedSnackbar(
                            event.retailerName,
                            rootLayout,
                            flyerFromIntent.sessionType
                        )
                    }

                    is PreferredRetailerToggleEvent.ToggleErrorEvent -> {
                        showRemoveDialog(
                            this@FlyerWebViewActivity,
                            event.retailerName
                        ) {
                            preferredRetailerToggleViewModel.undo()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each extra key is prefixed with this class's canonical name, for example "<canonical
         * name>.flyer", so it cannot clash with extras from other screens.
         */
        private val classCanonicalName = FlyerWebViewActivity::class.java.canonicalName
        val flyerExtraKey = "$classCanonicalName.flyer"
        val retailerIdExtraKey = "$classCanonicalName.retailerId"
        val categoryExtraKey = "$classCanonicalName.fCat"
        val dlUriExtraKey = "$classCanonicalName.dlUri"
        val pushApiJobIdExtraKey = "$classCanonicalName.pushApiJobId"
        val isS2SExtraKey = "$classCanonicalName.isS2S"
        val isNextTypeExtraKey = "$classCanonicalName.isNextType"
        val sortOrderExtraKey = "$classCanonicalName.sortOrder"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupToolbar uses only WebFlyerViewModel. initToggleViewModel must still run before any
        // menu callback touches preferredRetailerToggleViewModel, which is lateinit.
        setupToolbar()

        initToggleViewModel()

        // ShoppingList
        observeShoppingListEvents()

        // tooltip
        setupNextFlyerTooltip()

        // eventi viewer
        observeViewerEvents()

        setupBottomBar()

    }

    /**
     * Created lazily on first access, which happens inside setupToolbar during onCreate.
     */
    private val viewModel: WebFlyerViewModel by viewModels()
    override fun isToolbarBackEnabled(): Boolean = false
    private fun initToggleViewModel() {
        // The retailer is captured once as a single-value flow. The tracking origin is instead
        // read from the intent each time the lambda runs.
        val retailerFlow = flowOf(retailerFromIntent)

        // ViewModelProvider returns the existing instance after a configuration change, so this
        // factory and its arguments are only used when no instance exists yet.
        preferredRetailerToggleViewModel = ViewModelProvider(
            this,
            PreferredRetailersViewModelFactory(
                retailer = retailerFlow,
                trackingInfoProvider = { buildTrackerForFlyer() },
                preferredRetailerRepository = preferredRetailersRepository,
                consentManager = consentManager,
                positionProvider = this.positionProvider,
                locationRepository = locationRepository,
                context = this
            )
        )[PreferredRetailerToggleViewModel::class.java]
        observePreferredRetailerState()
    }

    private fun observeToolbarEvents() {
        lifecycleScope.launch {
            // Navigate opens retailer details, ShowMessage opens the store through the retailer
            // router, and Close launches location settings for a result.
            viewModel.toolbarEvents.collect { event ->
                when (event) {
                    is ToolbarAction.Navigate -> {
                        showRetailerDetails(
                            retailer = event.retailer,
                            origin = event.origin
                        )
                    }

                    is ToolbarAction.ShowMessage -> {
                        openStoreInfo(event.store)
                    }

                    is ToolbarAction.Close -> {
                        openLocationSettings()
                    }
                }

            }
        }
    }

    private fun openStoreInfo(store: Store) {
        // Passes the fixed SessionIdentifiers source and the literal 1 to the router unchanged.
        retailerRouter.openRetailer(store, SessionIdentifiers, 1)
    }

    private fun showRetailerDetails(retailer: Retailer, origin: TrackingOrigin) {
        RetailerDetailsActivityBuilder()
            .from(this)
            .setTrackingOrigin(origin)
            .setRetailer(retailer)
            .putExtras()
            .start()
    }

    private fun openLocationSettings() {

        // Launched through activityResultLauncher so that a RESULT_OK return refreshes preferred
        // retailers via onPreferredRetailerResult.
        activityResultLauncher.launch(
            LocationSettingsActivityBuilder()
                .from(this@FlyerWebViewActivity)
                .setSource(SessionIdentifiers)
                .forResult()
                .build()
        )
    }

    private fun observeViewerEvents() {
        lifecycleScope.launch {
            viewModel.viewerEvents.collect { event ->
                when (event) {
                    is WebFlyerViewModel.ViewerEvent.OpenFlyer -> {
                        // The view model is told the flyer was opened only after the router call
                        // returns, so it can reset the pending state.
                        flyerRouter.openFlyer(
                            this@FlyerWebViewActivity,
                            event.flyer,
                            LoadEventId,
                            event.category
                        )
                        viewModel.onFlyerOpened()
                    }

                    is WebFlyerViewModel.ViewerEvent.CrossSell -> {
                        showCrossSellFragment(
                            event.flyer,
                            event.category,
                            event.show
                        )
                    }

                    WebFlyerViewModel.ViewerEvent.CloseCrossSell -> {
                        hideFragmentContainer()
                    }

                    WebFlyerViewModel.ViewerEvent.Error -> {
                        showGenericError(this@FlyerWebViewActivity)
                    }
                }
            }
        }
    }

    /**
     * Like the home button, back first collapses an expanded toolbar and otherwise uses the
     * default behaviour.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (viewModel.toolbarState.value is ToolbarEvent.Expanded) {
            viewModel.closeToolbarView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Appends the profilingConsent parameter only for NEXT flyers, and ab_test_version only when
     * set. For example, "f?id=5" with consent granted and version "B" becomes
     * "f?id=5&profilingConsent=true&ab_test_version=B".
     */
    private suspend fun buildFlyerUrlSuspend(flyerUrl: String): String {
        val builder = Uri.parse(flyerUrl).buildUpon()
        if (viewModel.flyerType == WebFlyerViewModel.FlyerType.NEXT) {
            // This is a suspending call, which is why URL building runs in a coroutine.
            val hasProfilingConsent = viewModel.isProfilingConsentGranted()
            builder.appendQueryParameter(
                "profilingConsent",
                hasProfilingConsent.toString()
            )
        }
        viewModel.abTestVersion?.let {
            builder.appendQueryParameter("ab_test_version", it)
        }
        return builder.build().toString()
    }

    override fun loadFlyerUrl(flyerUrl: String) {

        // The URL is loaded asynchronously once the consent check finishes. If the activity is
        // destroyed first, the lifecycle scope cancels the load.
        lifecycleScope.launch {
            webView.loadUrl(buildFlyerUrlSuspend(flyerUrl))
        }
    }

    override fun createSfTracker(): ScreenTracker {
        // The tracker source comes from the view model, not the intent.
        return SessionTracker(viewModel.trackingSource)
    }

    private fun buildTrackerForFlyer(): TrackingOrigin {
        // sessionType is read from the nullable flyer, so this is also evaluated when no flyer
        // extra is present.
        return flyerFromIntent.sessionType
    }
}
