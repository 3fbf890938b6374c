/*
 * Hosts a paged flyer viewer and reacts to its state. onCreateView inflates the binding and gets a
 * fragment-scoped ViewerViewModel built with the two activity-scoped shared view models.
 * onViewCreated then starts collectors over flows from all three view models, each handing events
 * to a collector class that receives this fragment, and finally calls loadViewer. Visibility to
 * the user follows menu visibility through a notifier, which reports visibility to the view model
 * and starts or stops a timer. Overlay callbacks from pages are turned into product ids and
 * forwarded to the view model, and the host activity must implement UpdateViewerPage.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melretec.core.sftracker.ImpressionIdentifier
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.R
import it.jalvatia.android.data.model.flyerinsert.FlyerInsert
import it.jalvatia.android.data.model.interfaces.IOverlay
import it.jalvatia.android.data.model.interfaces.UpdateViewerPage
import it.jalvatia.android.data.model.publication.Enrichment
import it.jalvatia.android.databinding.FragmentViewerBinding
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateHelper
import it.jalvatia.android.ui.common.transformers.ViewPager2Transformer
import it.jalvatia.android.ui.common.viewpagers.ViewerGestureController
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.overlayaction.OnOverlayAction
import it.jalvatia.android.ui.viewer.shared.animation.animateFlyerInfo
import it.jalvatia.android.ui.viewer.shared.emptystate.ViewerEmptyState
import it.jalvatia.android.ui.viewer.shared.emptystate.ViewerEmptyStateHelper
import it.jalvatia.android.ui.viewer.shared.status.LandingStatus
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewModelParameters
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerSharedViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerSharedViewModelFactory
import it.jalvatia.android.ui.viewer.viewerfragment.adapter.ViewerAdapter
import it.jalvatia.android.ui.viewer.viewerfragment.discovery.animation.AnimatedActionIconView
import it.jalvatia.android.ui.viewer.viewerfragment.discovery.animation.startFadeInAndSlideAnimation
import it.jalvatia.android.ui.viewer.viewerfragment.discovery.animation.startFadeOutAnimation
import it.jalvatia.android.ui.viewer.viewerfragment.shared.ViewerFragmentSharedViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.shared.ViewerFragmentSharedViewModelFactory
import it.jalvatia.android.ui.viewer.viewerfragment.utils.FlyerInsertIndexAndPage
import it.jalvatia.android.ui.viewer.viewerfragment.viewmodel.StatusView
import it.jalvatia.android.ui.viewer.viewerfragment.viewmodel.ViewerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.viewmodel.ViewerViewModelFactory
import it.jalvatia.android.utils.ConnectionUtils
import it.jalvatia.android.utils.DCTimer
import it.jalvatia.android.utils.coroutines.getDefaultExceptionHandler
import it.jalvatia.android.utils.country.resourceManager
import it.jalvatia.android.utils.ext.SerializableExt
import it.jalvatia.android.utils.lifecycle.FragmentVisibilityNotifierDependOnMenuVisibility
import it.jalvatia.android.utils.lifecycle.VisibilityMenuListener
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.feature.router.ViewerRouterImpl
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ViewerFragment : Hilt_ViewerFragment(), VisibilityMenuListener, OnOverlayAction, ViewerEmptyState {

    private lateinit var binding: FragmentViewerBinding
    lateinit var viewModel: ViewerViewModel
    lateinit var emptyStateHelper: ViewerEmptyStateHelper
    /**
     * Stays null until onCreateOptionsMenu runs, and is replaced on each menu recreation.
     */
    var menu: Menu? = null

    /**
     * Assigned in onAttach, which throws if the activity does not implement UpdateViewerPage.
     */
    private var pageUpdateListener: UpdateViewerPage? = null
    var nextOfferShown: Boolean = false
    var actionIconView: AnimatedActionIconView? = null
    /**
     * Set when an area is centered or a crop is tapped off-centre, and cleared on dismiss;
     * getFocusedOverlay hands it back to the pages.
     */
    private var focusedOverlay: IOverlay? = null

    /**
     * Scoped to the activity, so every fragment of the same activity that uses this delegate gets
     * the same instance; the factory is used only on first creation.
     */
    val sharedViewModel: ViewerSharedViewModel by activityViewModels(factoryProducer = {
        ViewerSharedViewModelFactory(
            SharedViewModelParameters.getInstance(),
            requireActivity()
        )
    })

    /**
     * Its factory reads sharedViewModel.viewerDataFlow, so the first access here also creates the
     * shared view model.
     */
    private val fragmentSharedViewModel: ViewerFragmentSharedViewModel by activityViewModels(factoryProducer = { ViewerFragmentSharedViewModelFactory(sharedViewModel.viewerDataFlow) })

    /**
     * On API 33 and above the typed getSerializable overload is used; below it a safe cast turns a
     * wrong type into null. Missing arguments or a missing key also pass null on to
     * getImpressionIdentifier.
     */
    val impressionIdentifier by lazy {
        val arguments = arguments
        val source = if (arguments != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable(
                    "BaseTrackableFragment.extraSource",
                    ImpressionIdentifier::class.java
                )
            } else {
                arguments.getSerializable("BaseTrackableFragment.extraSource") as? ImpressionIdentifier
            }
        } else {
            null
        }
        SerializableExt.getImpressionIdentifier(source)
    }

    /**
     * These lazy views read binding on first access, so none of them may be touched before
     * onCreateView assigns it.
     */
    val mainLayout by lazy { binding.mainLayout }
    val loadingLayout by lazy { binding.loadingLayout }
    private val pagesText by lazy { binding.flyerPages }
    private val expireDateText by lazy { binding.flyerExpireDate }
    val viewerPager by lazy { binding.viewerPager }
    val flyerInfoLayout by lazy { binding.flyerInfoLayout }
    private val emptyStateView by lazy { binding.viewerEmptyState }

    private val discoveryBinding by lazy { binding.discoveryLayout }
    val nextOfferBinding by lazy { binding.nextOfferView }

    /**
     * Started by showFlyerInfo and by becoming visible, stopped by becoming invisible and by the
     * insert and crossell modes.
     */
    private val timer by lazy { DCTimer(TimerListener(this), 2) }
    /**
     * Reported to the view model on every visibility change.
     */
    var landingStatus: LandingStatus = LandingStatus.VIEWER_PAGE

    private val pageChangeCallback by lazy { PageChangeCallback(this) }

    private val menuVisibilityNotifier by lazy { FragmentVisibilityNotifierDependOnMenuVisibility(this) }

    /**
     * Supplies the tag used in onOptionsItemSelected to find the child fragment that also receives
     * menu item clicks.
     */
    private val tagProvider by lazy { PageTagSupplier(this) }
    val router by lazy { ViewerRouterImpl(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so updatePageIndicator can later rely on the listener being
        // present.
        pageUpdateListener = context as? UpdateViewerPage
            ?: throw UnsupportedOperationException("The activity must implement UpdateViewerPage")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentViewerBinding.inflate(inflater, container, false)

        // The connectivity check is passed as a lambda, so it is evaluated each time the view
        // model asks rather than once here. arguments?.getLong is null only when there is no
        // bundle; a bundle without push_id yields 0, which is what newInstance leaves for a pushId
        // of 0 or less.
        val viewerViewModelFactory =
            ViewerViewModelFactory(
                this,
                binding.adLayout,
                sharedViewModel,
                fragmentSharedViewModel,
                { ConnectionUtils.isOnline(context) },
                arguments?.getLong("push_id"),
                { landingStatus: LandingStatus ->
                    sharedViewModel.updateStatusLandingViewer(
                        landingStatus
                    )
                }
            )

        // Scoped to this fragment; the factory is used only if no instance exists yet, so later
        // arguments or bindings are not passed to an existing view model.
        viewModel =
            ViewModelProvider(this, viewerViewModelFactory).get(ViewerViewModel::class.java)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyStateView = emptyStateView
        // Must be assigned before any collector can reach showViewerContent, which calls
        // hideEmptyState on it.
        emptyStateHelper = ViewerEmptyStateHelper(this, emptyStateView)
        // All collectors are launched before loadViewer, so they are already in place when loading
        // starts.
        observePageActions()
        observeLandingStatus()
        observeStatusView()
        observeActionUser()
        observeFragmentActions()
        observeStatusPage()
        observeViewerFragmentActions()
        viewModel.loadViewer()
        setupDiscoveryButton()
    }

    /**
     * Called by the menu visibility notifier, not directly by the lifecycle.
     */
    override fun becomeInvisibleToUserHandleByMenu() {
        viewModel.onBecomeInvisibleToUser(landingStatus)
        stopTimer()
    }

    override fun becomeVisibleToUserHandleByMenu() {
        viewModel.onBecomeVisibleToUser(landingStatus, impressionIdentifier)
        startTimer()
    }

    /**
     * The notifier combines this flag with pause and resume to decide when to call the two
     * visibility callbacks above.
     */
    override fun setMenuVisibility(isvisible: Boolean) {
        super.setMenuVisibility(isvisible)
        menuVisibilityNotifier.setMenuVisibility(isvisible)
    }

    /**
     * The view model and notifier are told before super.onPause; onResume follows the same order.
     */
    override fun onPause() {
        viewModel.onPause()
        menuVisibilityNotifier.onPause()
        super.onPause()
    }

    override fun onResume() {
        viewModel.onResume()
        menuVisibilityNotifier.onResume()
        super.onResume()
    }

    private fun onNextOfferTap(flyer: Flyer) {
        viewModel.onTapNextOffer(flyer)
    }

    private fun observeLandingStatus() {
        // Uses the fragment's lifecycleScope, so this collection outlives the view and ends only
        // when the fragment is destroyed, unlike observeStatusView.
        lifecycleScope.launch {
            sharedViewModel.observeLandingStatus().collect(LandingStatusCollector(this@ViewerFragment))
        }
    }

    private fun observePageActions() {
        lifecycleScope.launch {
            fragmentSharedViewModel.pageActionFlow.collect(PageActionCollector(this@ViewerFragment))
        }
    }

    private fun observeViewerFragmentActions() {
        lifecycleScope.launch {
            sharedViewModel.viewerFragmentActionFlow.collect(ViewerFragmentActionCollector(this@ViewerFragment))
        }
    }


    private fun observeActionUser() {
        lifecycleScope.launch {
            viewModel.actionUserFlow
                .collect(ActionUserCollector(this@ViewerFragment))
        }
    }

    private fun observeFragmentActions() {
        lifecycleScope.launch {
            viewModel.fragmentActionFlow
                .collect(FragmentActionCollector(this@ViewerFragment))
        }
    }

    private fun setupDiscoveryButton() {
        discoveryBinding.discoveryFlyerMenuButton.setOnClickListener { hideDiscoveryLayout() }
    }

    private fun observeStatusView() {
        // Collects the status view only while the view lifecycle is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch(getDefaultExceptionHandler()) {
            // The collector is cancelled when the view drops below STARTED and restarted from
            // scratch when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.statusViewFlow.collect(StatusViewCollector(this@ViewerFragment))
            }
        }
    }

    private fun observeStatusPage() {
        lifecycleScope.launch {
            viewModel.statusPageFlow.collect(StatusPageCollector(this@ViewerFragment))
        }
    }

    fun refreshViewerContent() {
        showViewerContent()
    }

    fun showLoaderViewer(dataViewer: StatusView.LoaderViewer) {
        // The destructuring order matters: flyer data, the insert map, then the page index; for
        // example index 3 with 12 publication pages shows "3 / 12".
        val (flyerData, flyerInsertMap, currentPageIndex) = dataViewer
        pagesText.text = "$currentPageIndex / ${flyerData.publication.size}"
        // With no context, because the fragment is detached, the expiry line is left as it was.
        context?.let { context ->
            flyerData.flyer.getExpireString(context, resourceManager).let { expiryDate ->
                if (expiryDate == null) {
                    // A flyer with no expiry string hides the line instead of showing empty text.
                    expireDateText.visibility = View.GONE
                } else {
                    expireDateText.text = expiryDate
                    expireDateText.visibility = View.VISIBLE
                }
            }
        }

        showFlyerInfo()
        setupPager(flyerData, flyerInsertMap)

        // A new gesture controller is attached to the pager on every loader update.
        ViewerGestureController(viewerPager).setUpGestureListener()

        showViewerContent()
    }

    private fun onClippingTapped() {
        viewModel.updateSessionExitScreenshot()
        sharedViewModel.onTapScissors()
        actionIconView?.stopBackgroundAnimation()
    }

    /**
     * Reuses the cached view across menu recreations; returns null only when the fragment has no
     * context yet.
     */
    private fun getOrCreateActionIconView(): AnimatedActionIconView? {
        return actionIconView ?: context?.let { context ->
            AnimatedActionIconView(context, null, R.attr.actionButtonStyle).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_memo_action
                    )
                )
                setOnClickListener(::onActionIconClicked)
            }.also {
                actionIconView = it
            }
        }
    }

    private fun onActionIconClicked(view: View) {
        // Only the clipping id is handled; clicks from views with any other id are ignored.
        when(view.id) {
            R.id.action_viewer_tab_clipping -> {
                hideDiscoveryLayout()
                onClippingTapped()
            }
        }
    }

    private fun showViewerContent() {
        mainLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        emptyStateHelper.hideEmptyState()
    }

    private fun setupPager(viewerFullData: ViewerFullData, flyerInsertMap: Map<FlyerInsertIndexAndPage, FlyerInsert>) {
        viewerPager.apply {
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            setPageTransformer(ViewPager2Transformer(ViewPager2Transformer.TransformType.SLIDE_FADE))
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = ViewerAdapter(this@ViewerFragment, viewerFullData, flyerInsertMap)

            // Jumps without animation to an adapter position that counts inserted flyer inserts,
            // so it can differ from the publication page number.
            setCurrentItem(viewModel.getItemIndexIncludingFlyerInsertSize(), false)
        }
        loadingLayout.visibility = View.GONE
    }

    fun goToPage(currentPage: Int, totalPages: Int, currentItem: Int) {
        // Unlike setupPager, this uses the default smooth scroll.
        viewerPager.setCurrentItem(currentItem)
        pagesText.text = "$currentPage / $totalPages"
    }

    fun updatePageIndicator(publicationSize: Int, currentRealPage: Int) {
        pagesText.text = "$currentRealPage / $publicationSize"
        showFlyerInfo()
        // Lets the host activity track the real page, not the adapter position.
        pageUpdateListener?.onUpdatePage(currentRealPage)
    }

    fun showNextOffer(flyer: Flyer, retailerName: String) {
        nextOfferShown = true
        nextOfferBinding.nextOfferTextview.text =
            getString(R.string.viewer_next_offer, retailerName)
        nextOfferBinding.root.setOnClickListener {
            onNextOfferTap(flyer)
        }
        nextOfferBinding.root.visibility = View.VISIBLE
    }

    fun showFlyerInfo() {
        animateFlyerInfo(flyerInfoLayout, 0)
        // Showing the info restarts the timer each time the page changes.
        startTimer()
    }

    private fun startTimer() {
        timer.start()
    }

    private fun stopTimer() {
        timer.stop()
    }

    fun enterFlyerInsertMode() {
        stopTimer()
        sharedViewModel.onFlyerInsertMode()
    }

    fun enterCrossellMode() {
        sharedViewModel.onCrossellMode()
        stopTimer()
    }

    private fun togglePreview() {
        viewModel.updateSessionExitPreviewPages()
        sharedViewModel.togglePreviewFragment(viewModel.getCurrentPageIndex())
    }

    fun showDiscoveryLayout() {
        // The guard stops a repeated status update and a restarted animation while the layout is
        // already on screen.
        if (discoveryBinding.root.visibility == View.VISIBLE) {
            return
        }
        sharedViewModel.updateStatusLandingViewer(LandingStatus.DISCOVERY)
        discoveryBinding.root.startFadeInAndSlideAnimation(discoveryBinding.discoveryArrow)
    }

    fun hideDiscoveryLayout(withAnimation: Boolean = true) {
        discoveryBinding.root.apply {

            // When the layout is already hidden, the discovery status is not removed from the list
            // either.
            if (this.visibility != View.VISIBLE) {
                return
            }

            if (withAnimation) {
                startFadeOutAnimation()
            } else {
                this.visibility = View.GONE
            }
        }
        sharedViewModel.removeLandingStatusDiscoveryFromList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item first goes to the view model and closes the discovery layout, then is
        // forwarded to the child fragment found by the current tag, before preview and share are
        // handled here.
        viewModel.onOptionsItemSelected(item)

        hideDiscoveryLayout()

        val fragment = childFragmentManager.findFragmentByTag(tagProvider.invoke())
        fragment?.onOptionsItemSelected(item)

        return when (item.itemId) {
            R.id.action_viewer_tab_preview -> {
                togglePreview()
                true
            }
            R.id.action_viewer_tab_share -> {
                viewModel.onTapShareFlyer()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_tab_viewer, menu)

        // Re-evaluated on every menu creation, which invalidateMenuOptions triggers through the
        // activity.
        menu.setGroupVisible(
            R.id.menu_viewer_group_toolbar,
            sharedViewModel.canShowViewerToolbarMenu()
        )
        // The clipping item gets the custom animated view; if the item is absent from the menu
        // nothing is set.
        menu.findItem(R.id.action_viewer_tab_clipping)?.let {
            it.actionView = getOrCreateActionIconView()
        }

        this.menu = menu
    }

    override fun invalidateMenuOptions() {
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here keeps the callback from being registered again on the same pager when
        // setupPager runs after view recreation.
        viewerPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewModel.onDestroy()
    }

    override fun onAreaCentered(overlay: IOverlay?, doubleTapped: Boolean) {
        // A null overlay keeps the previous focus instead of clearing it.
        overlay?.let {
            focusedOverlay = it
        }

        // we're interested in double tap only for Zoom
        if(!doubleTapped) {
            return
        }

        // Only Enrichment overlays yield a product id, so double taps on other overlays do
        // nothing.
        getProductId(overlay)?.let {
            viewModel.onDoubleTapZoom(it)
        }

    }

    override fun onAreaDismissed(overlay: IOverlay?, doubleTapped: Boolean) {
        focusedOverlay = null
    }

    private fun getProductId(overlay: IOverlay?): String? {
        return (overlay as? Enrichment)?.idProduct
    }

    override fun onAreaTap(overlay: IOverlay) {
        viewModel.onTapProductDetail(getProductId(overlay))
    }

    override fun onPinTap(overlay: IOverlay) {
        viewModel.onOpenExternalLink(getProductId(overlay))
    }

    override fun onCropTap(overlay: IOverlay, areaOverlay: IOverlay, overlayCentered: Boolean) {
        // When the tapped crop's overlay is not centered, focus moves to the enclosing area
        // overlay.
        if(!overlayCentered) {
            focusedOverlay = areaOverlay
        }

        viewModel.onTapProductDetail(getProductId(overlay))
    }

    override fun getFocusedOverlay(): IOverlay? {
        return focusedOverlay
    }

    override fun onEmptyStateRetry(type: EmptyStateHelper.EmptyStateType): Boolean {
        viewModel.onEmptyStateRetry(type)
        // Always reports the retry as handled.
        return true
    }

    override fun onEmptyStateShow(type: EmptyStateHelper.EmptyStateType) {
    }

    companion object {
        const val TAG = "ViewerFragment"
        fun newInstance(
            source: ImpressionIdentifier?,
            pushId: Long
        ) = ViewerFragment().apply {
            arguments = Bundle().also {
                // A null source leaves the key out, so impressionIdentifier falls back to a null
                // source.
                if (source != null) {
                    it.putSerializable("BaseTrackableFragment.extraSource", source)
                }
                // Only positive ids are stored; for 0 the key is absent and onCreateView reads 0
                // from the bundle.
                if(pushId > 0) {
                    it.putLong("push_id", pushId)
                }
            }
        }
    }
}
