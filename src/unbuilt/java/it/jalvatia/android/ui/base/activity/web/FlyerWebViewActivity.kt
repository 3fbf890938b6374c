/*
 * Shows a flyer in a web view, reading the flyer, retailer id, category and tracking extras from
 * the launch intent. On first creation it sends an open event and feeds flyer, category and
 * retailer details into a web view impression session, whose copier carries those details into
 * each later payload. The toolbar shows the retailer logo and flyer title. The options menu offers
 * share, a preferred-retailer heart backed by a view model, and a home action that can step back
 * inside the web view. Coroutines on the lifecycle scope turn view model statuses, view model
 * actions and shopping list add events into icons, toasts, snackbars or dialogs. getFlyer and
 * getRetailer re-read the activity intent on every call, and nothing caches them.
 */
package it.jalvatia.android.ui.base.activity.web

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melretec.core.TextUtils
import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.flyerwebview.FlyerWebViewImpressionPayload
import com.melretec.sftracker.dvc.flyerwebview.FlyerWebViewSession
import it.jalvatia.android.R
import it.jalvatia.android.analytics.trackingevents.ui.FlyerWebViewEventUtils
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ActivityWebViewWithToolbarBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.session.CategoriesRepository
import it.jalvatia.android.sftracker.SessionEventListener
import it.jalvatia.android.sftracker.SessionEventListenerImpl
import it.jalvatia.android.ui.common.customviews.RetailerLogoActionView
import it.jalvatia.android.ui.inappreview.InAppReviewCounterImpl
import it.jalvatia.android.ui.inappreview.TypeCounter
import it.jalvatia.android.ui.preferredretailers.PreferredRetailersUtils
import it.jalvatia.android.ui.preferredretailers.toggle.StatusPreferredRetailerToggle
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredAction
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailersToggleViewModel
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailersToggleViewModelFactory
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsBuilder
import it.jalvatia.android.ui.shoppinglist.eventbus.ShoppingListEventBus
import it.jalvatia.android.ui.shoppinglist.utils.showSnackAddProduct
import it.jalvatia.android.utils.coroutines.defaultExceptionHandler
import it.jalvatia.android.utils.ext.ContextUtils
import it.jalvatia.android.utils.ext.FlyerExt
import it.jalvatia.android.utils.intent.ImplicitIntent
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import java.util.Locale
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Relies on the base activity for the web view hooks it overrides, such as setCustomContentView,
 * getSessionEventListener and the webView property.
 */
class FlyerWebViewActivity : DCWebViewActivity() {
    private lateinit var binding: ActivityWebViewWithToolbarBinding
    /**
     * Lazy, so binding is only dereferenced on first use; touching it before setCustomContentView
     * assigns binding would throw UninitializedPropertyAccessException.
     */
    private val containerLazy = lazy {
        binding.containerWeb
    }

    private val webViewLazy = lazy {
        binding.webView
    }

    private val tracker: SFTracker = SFTrackerProvider.get()
    /**
     * The session gets PayloadCopier's function reference, so each new impression payload can be
     * filled from the previous one.
     */
    private val session = FlyerWebViewSession.Factory.get(tracker, PayloadCopier::copyPayload)
    private lateinit var viewModel: PreferredRetailersToggleViewModel

    private object PayloadCopier {
        /**
         * Copies the eight flyer, category and retailer fields from the previous payload onto the
         * new one; isAutomatic is not read.
         */
        fun copyPayload(
            payload: FlyerWebViewImpressionPayload,
            previousPayload: FlyerWebViewImpressionPayload,
            isAutomatic: Boolean
        ) {
            payload.flyerId = previousPayload.flyerId
            payload.flyerTitle = previousPayload.flyerTitle
            payload.flyerPremium = previousPayload.flyerPremium
            payload.flyerType = previousPayload.flyerType
            payload.categoryId = previousPayload.categoryId
            payload.categoryName = previousPayload.categoryName
            payload.retailerId = previousPayload.retailerId
            payload.retailerName = previousPayload.retailerName
        }
    }

    companion object {
        /**
         * Keys are prefixed with the canonical class name, so EXTRA_FLYER is
         * "it.jalvatia.android.ui.base.activity.web.FlyerWebViewActivity.flyer".
         */
        private val CLASS_NAME = FlyerWebViewActivity::class.java.canonicalName
        val EXTRA_FLYER = "$CLASS_NAME.flyer"
        val EXTRA_RETAILER_ID = "$CLASS_NAME.retailerId"
        val EXTRA_FLYER_CATEGORY = "$CLASS_NAME.fCat"
        val EXTRA_DL_URL = "$CLASS_NAME.dlUri"
        val EXTRA_PUSH_API_JOB_ID = "$CLASS_NAME.pushApiJobId"
        val EXTRA_FLYER_IS_S2S = "$CLASS_NAME.isS2S"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Guarded so that a recreation, for example after rotation, does not send the open event
        // or the availability data a second time.
        if (savedInstanceState == null) {
            intent?.let {
                trackWebViewOpened(it)
                trackFlyerAvailability()
            }
        }

        setupToolbar()
        setupViewModel()
        observeAddProductEvents()
        incrementInAppReviewCounter()
    }

    /**
     * Without a flyer extra nothing is reported; category and retailer are each sent only when
     * they resolve.
     */
    private fun trackFlyerAvailability() {
        val flyer = getFlyer() ?: return

        session.onFlyerAvailable(
            flyerId = flyer.id,
            flyerTitle = flyer.title,
            flyerPremium = flyer.premium == 1,
            flyerType = FlyerExt.getTrackerFlyerType(flyer)
        )

        // A missing category extra becomes -1, and the session hears about the category only if
        // the repository returns a name for that id.
        val categoryId = intent.getIntExtra(EXTRA_FLYER_CATEGORY, -1)
        val categoryName = CategoriesRepository.get().getCategoryById(categoryId)?.name
        if (categoryName != null) {
            session.onCategoryAvailable(
                categoryId = categoryId,
                categoryName = categoryName
            )
        }

        val retailer = getRetailer()
        if (retailer != null) {
            session.onRetailerAvailable(
                retailerId = retailer.id,
                retailerName = retailer.name,
            )
        }
    }

    /**
     * The category, URL and push job extras come from the passed intent, but getFlyer reads the
     * activity's current intent.
     */
    private fun trackWebViewOpened(intent: Intent) {
        val flyer = getFlyer() ?: return
        val categoryID = intent.getIntExtra(EXTRA_FLYER_CATEGORY, -1)
        val flyerUrl = intent.getStringExtra(EXTRA_DL_URL)
        val pushApiJobId = intent.getStringExtra(EXTRA_PUSH_API_JOB_ID)

        tracker.trackEvent(
            FlyerWebViewEventUtils.flyerOpenWebView(
                flyer,
                categoryID,
                flyerUrl,
                source,
                pushApiJobId
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Sends a fresh open event for every new intent delivered to the running activity, with no
        // savedInstanceState guard.
        trackWebViewOpened(intent)
    }

    override fun canShowLoading(): Boolean {
        return false
    }

    /**
     * Each call builds a new listener, but all of them wrap the same session.
     */
    override fun getSessionEventListener(): SessionEventListener {
        return SessionEventListenerImpl(session)
    }

    override val webView: WebView
        get() = webViewLazy.value

    override fun setCustomContentView() {
        binding = ActivityWebViewWithToolbarBinding.inflate(layoutInflater)

        val view = binding.root as View

        setContentView(view)
    }

    private fun getFlyer(): Flyer? {
        // API 33 and later use the typed overload; older versions use the untyped call and a safe
        // cast, so a parcelable of another type yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_FLYER, Flyer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_FLYER) as? Flyer
        }
    }

    private fun getRetailer(): Retailer? {
        // A positive retailer id extra wins; with the extra at 0 or missing (-1), the flyer's
        // retailerId is looked up instead, and null is returned if there is no flyer.
        val id = intent.getIntExtra(EXTRA_RETAILER_ID, -1)
        if (id > 0) {
            return RetailersRepository.get()
                .getRetailerById(id)
        }

        val flyer = getFlyer() ?: return null
        return RetailersRepository.get()
            .getRetailerById(flyer.retailerId)
    }

    private fun setupToolbar() {
        // The action bar gets the up arrow but no title or logo, so the custom logo view carries
        // the retailer and flyer text.
        setActionBar(supportActionBar)
        val actionBar = actionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayUseLogoEnabled(false)
        }
        setToolbar(actionBarToolbar)

        toolbar?.contentInsetStartWithNavigation =
            resources.getDimensionPixelSize(R.dimen.default_margin)

        // Uses plain let rather than ?.let, so both update helpers run even when the view is
        // missing, and each returns early on null.
        toolbar?.findViewById<RetailerLogoActionView>(R.id.toolbar_action_view).let {
            it?.setOnClickListener { view -> onRetailerLogoClick(this, view) }
            updateRetailerLogo(it)
            updateSubtitle(it)
        }
    }

    /**
     * Tracking needs both a flyer and a muid, while navigation needs only a retailer, so either
     * can happen without the other.
     */
    private fun onRetailerLogoClick(activity: FlyerWebViewActivity, v: View) {
        val flyer: Flyer? = activity.getFlyer()
        val muid = ApiOrchestratorProvider.getApiOrchestration().getMuidForCurrentCountry()

        if (null != flyer && muid != null) {
            tracker.trackEvent(FlyerWebViewEventUtils.openRetailerPage(flyer, muid))
        }

        val retailer: Retailer? = activity.getRetailer()
        if (null != retailer) {
            val retailerDetailsBuilder: RetailerDetailsBuilder =
                RetailerDetailsBuilder().with(activity).retailer(retailer)
            retailerDetailsBuilder.from(FlyerExt.getImpressionIdentifier(activity.getFlyer()))
            retailerDetailsBuilder.build().start()
        }
    }


    /**
     * True when FlyerExt marks the flyer as S2S or the intent's S2S flag is set; a missing flag
     * counts as false.
     */
    private fun shouldGoBackInWebView(flyer: Flyer): Boolean {
        val intent = intent
        if (intent == null) {
            return false
        }

        val isS2SFlyer = intent.getBooleanExtra(EXTRA_FLYER_IS_S2S, false)
        return FlyerExt.isS2S(flyer) || isS2SFlyer
    }

    @Suppress("DEPRECATION")
    private fun updateRetailerLogo(actionView: RetailerLogoActionView?) {
        val retailer = getRetailer()
        // The logo and title are set only for a retailer with a non-null name; otherwise the view
        // keeps its current content.
        if (actionView != null &&
            retailer != null &&
            retailer.name != null
        ) {

            val logoPath = DCApiHelper.getEndpointForRetailerImage(retailer)

            actionView.setRetailerImageUrl(logoPath)
            actionView.setTitle(retailer.name)
        }
    }

    private fun updateSubtitle(actionView: RetailerLogoActionView?) {
        if (actionView == null) {
            return
        }

        val flyer = getFlyer() ?: return
        // When TextUtils.isEmpty reports the title empty, an empty subtitle is set instead of the
        // title.
        val subtitle = if (TextUtils.isEmpty(flyer.title)) {
            ""
        } else {
            flyer.title
        }

        actionView.setSubtitle(subtitle)
    }

    /**
     * Adds the hidden Share option and the preferred retailer toggle to the Menu
     * and starts observing the preferred retailer status.
     * @param menu The Menu to add the options to.
     * @return    Always true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater

        // Both menu resources go into the same menu; prefItem is null if the preferred item id is
        // absent, and the icon helpers then do nothing.
        inflater.inflate(R.menu.menu_share_hidden, menu)
        inflater.inflate(R.menu.menu_preferred_retailer, menu)
        val prefItem = menu.findItem(R.id.action_preferred_retailer)
        // A new collector is launched each time the menu is created.
        observePreferredStatus(prefItem)

        return true
    }

    private fun observePreferredStatus(preferredRetailerMenuItem: MenuItem?) {
        lifecycleScope.launch(defaultExceptionHandler) {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start, so icons are not updated while stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.preferredStatusFlow.collect { preferredStatus ->
                    when (preferredStatus) {
                        StatusPreferredRetailerToggle.ADDED -> showFilledHeart(
                            preferredRetailerMenuItem
                        )
                        StatusPreferredRetailerToggle.REMOVED -> {
                            showEmptyHeart(
                                preferredRetailerMenuItem
                            )
                        }
                        // An error shows a generic toast and leaves the icon unchanged; any other
                        // status is ignored.
                        StatusPreferredRetailerToggle.ERROR -> ContextUtils.showToastGenericError(this@FlyerWebViewActivity)
                        else -> {}
                    }
                }
            }
        }
    }

    internal fun showEmptyHeart(preferredRetailerMenuItem: MenuItem?) {
        getDrawable(R.drawable.icon_heart)?.let {
            preferredRetailerMenuItem?.setIcon(it)
        }
    }

    internal fun showFilledHeart(preferredRetailerMenuItem: MenuItem?) {
        getDrawable(R.drawable.icon_heart_full)?.apply {
            // mutate comes before the tint, so the tint does not spread to other users of the same
            // drawable's shared state.
            mutate().setTint(ContextCompat.getColor(this@FlyerWebViewActivity, R.color.icon_color))
        }?.let {
            preferredRetailerMenuItem?.setIcon(it)
        }
    }

    private val container: ConstraintLayout
        get() = containerLazy.value

    /**
     * Handles the home, share and preferred retailer menu items.
     *
     * @param item The selected menu item.
     * @return Returns true, if the menu item click was handled here; otherwise the result of super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a flyer every item, including share and the heart, is passed straight to super.
        val flyer = getFlyer() ?: return super.onOptionsItemSelected(item)

        return when (item.itemId) {
            android.R.id.home, R.id.home -> {
                // Home steps back in the web view only for S2S flyers that have history; otherwise
                // it falls through to the default handling.
                if (shouldGoBackInWebView(flyer) && webView.canGoBack()) {
                    webView.goBack()
                    return true
                }

                return super.onOptionsItemSelected(item)
            }
            R.id.action_share -> {
                val urlToShare: String? = getUrl()
                if (null != urlToShare) {
                    val shareText: String = shareText
                    // Builds "text: url"; for share text "Offers" and URL "u" the subject is
                    // "Offers: u", and Locale.US keeps the format independent of the device
                    // language.
                    val subject: String = String.format(Locale.US, "%s: %s", shareText, urlToShare)
                    ImplicitIntent.shareContent(this, subject, shareText, null)
                }

                // The item is reported as handled even when there is no URL and nothing is shared.
                return true
            }
            R.id.action_preferred_retailer -> {
                viewModel.onTapHeartRetailer()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private val shareText: String
        get() {
            val retailer = getRetailer()
            return getString(
                R.string.memo_share,
                retailer?.name
            )
        }

    private fun incrementInAppReviewCounter() {
        // Runs on every onCreate, so a recreation counts as another flyer open.
        InAppReviewCounterImpl.getInstance().increment(TypeCounter.FLYER_OPEN)
    }

    private fun observeAddProductEvents() {
        // Not wrapped in repeatOnLifecycle, so this collector stays active until the lifecycle
        // scope is cancelled at destroy, even while stopped.
        lifecycleScope.launch {
            ShoppingListEventBus.observeNotifyAddProduct().collect {
                showSnackAddProduct(this@FlyerWebViewActivity, container, FlyerExt.getImpressionIdentifier(getFlyer()))
            }
        }
    }

    private fun setupViewModel() {
        val retailer = getRetailer()
        // A single-emission flow carrying the retailer id and name, both null when no retailer
        // resolves.
        val dataFlow = flowOf(Pair(retailer?.id, retailer?.name))
        // The identifier is passed as a lambda, so getFlyer is evaluated when the view model asks
        // for it rather than now.
        val factory = PreferredRetailersToggleViewModelFactory(dataFlow) {
            FlyerExt.getImpressionIdentifier(getFlyer())
        }
        // ViewModelProvider returns the existing instance after a recreation, so the factory is
        // only used the first time.
        viewModel =
            ViewModelProvider(this, factory).get(PreferredRetailersToggleViewModel::class.java)
        // Must follow the viewModel assignment, because the observer reads the lateinit property.
        observePreferredActions()
    }

    private fun observePreferredActions() {
        lifecycleScope.launch {
            // Runs until destroy, like the add-product collector, so actions emitted while stopped
            // are still handled.
            viewModel.preferredActionFlow.collect {
                when (it) {
                    is PreferredAction.ConfirmNewPreferredRetailerSnackbar -> {
                        PreferredRetailersUtils.showSnackbarNewPreferredRetailer(
                            this@FlyerWebViewActivity,
                            it.retailerName,
                            container,
                            FlyerExt.getImpressionIdentifier(getFlyer())
                        )
                    }

                    is PreferredAction.ConfirmRemovePreferredRetailerDialog -> {
                        // Removal is confirmed through a dialog, and only its confirm callback
                        // tells the view model to go ahead.
                        PreferredRetailersUtils.showConfirmRemovePreferredRetailerAlertDialog(
                            this@FlyerWebViewActivity, it.retailerName
                        ) {
                            viewModel.onConfirmRemovePreferredRetailer()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
