/*
 * Drives the flyer landing screen's views: the tab pager, the tab bar drawn in Compose, the
 * loading and empty states, a preview overlay and a product-details bottom sheet. The activity
 * calls setupViewsEntry once to style the toolbar and create the sheet behavior, then feeds
 * onStatusChanged with ViewerState values. A Content state builds the pager adapter and keeps the
 * current page in step with the view model's selected-tab flow. Product details are added as a
 * fragment inside the sheet, and hiding the sheet removes that fragment and restores the current
 * page's menu. Session identifiers for tracking are chosen by the type of the fragment on the
 * current page.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melretec.core.sftracker.SessionIdentifier
import com.melretec.sftracker.base.session.DefaultSessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.FlyerMenuIdentifier
import com.melretec.sftracker.dvc.session.identifiers.FlyerViewerIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ProductsListIdentifier
import com.melretec.sftracker.dvc.session.identifiers.RetailerDetailsIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ShoppingListIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TrackingSourceIdentifier
import it.jalvatia.android.databinding.ProductDetailLayoutBinding
import it.jalvatia.android.databinding.ViewerTabBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsActivityBuilder
import it.jalvatia.android.ui.shoppinglist.ShoppingListFragment
import it.jalvatia.android.ui.viewer.flyermenu.FlyerMenuFragment
import it.jalvatia.android.ui.viewer.landingactivity.adapter.LandingPagerAdapter
import it.jalvatia.android.ui.viewer.landingactivity.customview.ProductCarousel
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingFlyerViewModel
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerState
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import it.jalvatia.android.ui.viewer.preview.view.FlyerPreviewFragment
import it.jalvatia.android.ui.viewer.productdetails.view.fragment.ProductDetailsFragment
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListFragment
import it.jalvatia.android.ui.viewer.shared.action.BottomSheetState
import it.jalvatia.android.ui.viewer.shared.action.ViewerActionHandler
import it.jalvatia.android.ui.viewer.shared.emptystate.EmptyStateController
import it.jalvatia.android.ui.viewer.shared.emptystate.ViewerEmptyStateListener
import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.view.ViewerFragment
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showFragmentMenu
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R
import kotlinx.coroutines.launch

/**
 * Holds no view references of its own: every view property below reads through the binding on each
 * access, so it reflects whatever the binding currently holds.
 */
class LandingViewController(
    private val activity: AppCompatActivity,
    private val binding: ViewerTabBinding,
    private val viewModel: LandingFlyerViewModel,
    private val sharedViewModel: SharedFlyerViewModel,
    private val endpoint: SegmentImageEndpoint,
) {

    private val viewPager: ViewPager2
        get() = binding.pager

    private val sheetLayout: LinearLayout
        get() = sheetBinding.containerBottomSheet

    private val coordinator: CoordinatorLayout
        get() = binding.coordinatorLayout

    /**
     * Lazy so the activity cast and the empty-state view lookup happen on first showError or hide;
     * if the activity does not implement ViewerEmptyStateListener, that first use throws
     * ClassCastException.
     */
    private val emptyState: EmptyStateController by lazy {
        EmptyStateController(activity as ViewerEmptyStateListener, binding.viewerEmptyState)
    }

    private val loadingView: LinearLayout
        get() = binding.viewerLoadingLayout

    private val sheetBinding: ProductDetailLayoutBinding
        get() = binding.productDetailLayout

    private val composeView: ComposeView
        get() = binding.tabLayout

    private val arrowImage: ImageView
        get() = sheetBinding.arrowImage

    private val fragmentManager
        get() = activity.supportFragmentManager

    // FragmentStateAdapter tags its fragments with "f" + item id
    private val fragmentTagProvider: () -> String
        get() = { "f" + viewPager.currentItem }

    /**
     * The shared view model doubles as the action handler, so recorded actions go to the same
     * object that owns the selected tab.
     */
    private val actionHandler: ViewerActionHandler = sharedViewModel

    private var viewerStatus: ViewerStatus = ViewerStatus.VIEWER_PAGE

    /**
     * Null until setupViewsEntry runs; every use is null-safe, so sheet calls made before setup
     * change nothing and the state checks return false.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Offsets below 0.5 show the up arrow and above 0.5 the down arrow, with alpha from the view
     * model; at exactly 0.5 neither branch runs, so the arrow keeps its previous image and alpha.
     */
    private fun updateArrowIcon(view: ImageView, slideOffset: Float) {
        when {
            slideOffset < 0.5f -> {
                view.alpha = viewModel.calculateArrowAlpha(slideOffset)
                view.setImageResource(R.drawable.icon_arrow_up_big)
            }
            slideOffset > 0.5f -> {
                view.alpha = viewModel.calculateArrowAlpha(slideOffset)
                view.setImageResource(R.drawable.icon_arrow_down_big)
            }
        }
    }

    /**
     * The callback keeps the arrow, the view model and the fragment cleanup in step with every
     * settled state, while drags only feed the offset to the view model and the arrow.
     */
    private fun setupBottomSheet() {
        BottomSheetBehavior.from(sheetBinding.root).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    updateArrowForState(newState)
                    viewModel.onStateChanged(newState)
                    handleSheetState(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    viewModel.onSlide(slideOffset)
                    updateArrowIcon(arrowImage, slideOffset)
                }
            })
            // The sheet starts hidden; openProductDetails is what reveals it.
            state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior = this
        }
    }

    private fun setupToolbar() {
        with(binding.mainToolbar) {
            overflowIcon = AppCompatResources.getDrawable(
                this.rootView.context,
                R.drawable.icon_menu,
            )
            setContentInsetStartWithNavigation(
                resources.getDimensionPixelSize(R.dimen.default_margin),
            )
        }
    }

    private fun isCollapsed(bottoSheetBehavior: BottomSheetBehavior<LinearLayout>?): Boolean {
        return bottoSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun isExpanded(bottoSheetBehavior: BottomSheetBehavior<LinearLayout>?): Boolean {
        return bottoSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Only the hidden state triggers work: the product-details fragment is removed by its tag,
     * then the current page fragment gets its menu back.
     */
    private fun handleSheetState(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                val fragment = fragmentManager.findFragmentByTag(ProductDetailsFragment.TAG)
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit()
                }
                dismissFragment()
            }
        }
    }

    private fun showComposeView() {
        // Visibility is only ever turned on here, and only when the view model allows it; hiding
        // goes through hideComposeView.
        when (viewModel.isComposeVisible()) {
            true -> composeView.visibility = View.VISIBLE
        }
    }

    private fun hideComposeView() {
        composeView.visibility = View.GONE
    }

    /**
     * Maps the two resting states onto the arrow's extreme offsets: expanded uses 1 (down arrow)
     * and collapsed uses 0 (up arrow); other states leave the arrow as it is.
     */
    private fun updateArrowForState(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> updateArrowIcon(arrowImage, 1f)
            BottomSheetBehavior.STATE_COLLAPSED -> updateArrowIcon(arrowImage, 0f)
        }
    }

    /**
     * Despite the name, this hides the sheet, and only from a resting collapsed or expanded state,
     * so a sheet that is dragging, settling or already hidden is left alone.
     */
    fun collapseSheet(){
        if (isCollapsed(bottomSheetBehavior) || isExpanded(bottomSheetBehavior)){
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Must run before any sheet method, since setupBottomSheet is what assigns
     * bottomSheetBehavior.
     */
    fun setupViewsEntry() {
        setupToolbar()
        setupBottomSheet()
    }

    /**
     * Return the correct Fragment based on [viewPager] current item position
     */
    fun getCurrentFragment(): Fragment? {
        // The tag is built from the pager's current position, so the lookup finds the fragment the
        // adapter registered for the visible page.
        val tag: String = fragmentTagProvider()
        return fragmentManager.findFragmentByTag(tag)
    }

    /**
     * Returns the correct session identifier based on tab position
     * inside [viewPager]
     */
    fun getSessionIdentifier(): SessionIdentifier {
        // A null fragment, or any page type not listed, falls back to DefaultSessionIdentifier.
        val fragment: Fragment? = getCurrentFragment()

        return when (fragment) {
            is ViewerFragment -> FlyerViewerIdentifier
            is ProductsListFragment -> ProductsListIdentifier
            is FlyerMenuFragment -> FlyerMenuIdentifier
            is ShoppingListFragment -> ShoppingListIdentifier
            else -> DefaultSessionIdentifier
        }
    }

    fun dismissFragment() {
        val fragment: Fragment? = getCurrentFragment()

        // Does nothing when no fragment is found for the current page.
        fragment?.let(Fragment::showFragmentMenu)
    }

    /**
     * Only updates the shared view model; the pager moves when the landing view model's
     * selected-tab flow emits.
     */
    fun selectPage(tab: ViewerTab) {
        sharedViewModel.setSelectedTab(tab)
    }

    private fun renderPages(
        tabs: List<ViewerTab>,
        flyerId:Long,
        originGibGroupId: SessionIdentifier,
        flyer:Flyer,
        source: Int?,
        brochureOrigin: SessionIdentifier,
    ) {
        val adapter = LandingPagerAdapter(
            activity,
            tabs,
            flyerId,
            originGibGroupId,
            flyer,
            source,
            brochureOrigin,
        )
        // With 4 tabs the limit is 3, so every tab besides the visible one is kept alive instead
        // of being recreated when switched to.
        viewPager.offscreenPageLimit = tabs.size - 1
        // Swiping is disabled, so page changes come only from the selected-tab flow below.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter

        // The collector lives in the activity's lifecycle scope and keeps moving the pager for as
        // long as that scope runs; a tab not in the list gives an index of -1.
        activity.lifecycleScope.launch {
            viewModel.selectedTabFlow.collect { selectedTab ->
                val index = tabs.indexOf(selectedTab)
                viewPager.setCurrentItem(index)
            }
        }

        // The Compose tab bar reads tabs and selection from the view model's flows and reports
        // taps back through selectTab, closing the loop with the pager collector above.
        composeView.setContent {
            ProductCarousel(
                tabs = tabs,
                tabSelectionFlow = viewModel.tabsFlow,
                selectedTabFlow = viewModel.selectedTabFlow,
                onTabSelected = { tab -> viewModel.selectTab(tab) }
            )
        }
    }

    /**
     * Hides the whole coordinator and the tab bar, then tells the view model, which tracks that
     * hidden state.
     */
    fun hideContent() {
        coordinator.hide()
        hideComposeView()
        viewModel.onHidden()
    }

    fun setStatus(status: ViewerStatus) {
        viewerStatus = status
    }

    /**
     * The tab bar comes back only if the view model still allows it.
     */
    fun showSheetContent() {
        coordinator.show()

        showComposeView()
    }

    fun openRetailer(retailer: Retailer, fromTrackingSource: Boolean) {
        // The origin is read before the retailer action is recorded, so it reflects the page the
        // user is on.
        val origin = if (fromTrackingSource) TrackingSourceIdentifier else getSessionIdentifier()

        actionHandler.record(RetailerDetailsIdentifier)

        RetailerDetailsActivityBuilder()
            .setActivity(activity)
            .setSource(origin)
            .setRetailer(retailer)
            .putExtras()
            .start()
    }

    /**
     * Only restores the current page's menu; the sheet and its fragment are left as they are.
     */
    fun closeFragment() {
        dismissFragment()
    }

    fun onStatusChanged(flyerId:Long,  state: ViewerState) = with(binding) {
        when (state) {
            // Loading does not hide an empty state that is already showing; only Content hides it.
            ViewerState.Loading -> {
                loadingView.visibility = View.VISIBLE
            }

            ViewerState.Error -> {
                emptyState.showError()
                loadingView.visibility = View.GONE
            }

            is ViewerState.Content -> {
                loadingView.visibility = View.GONE
                renderPages(
                   tabs = state.tabs,
                   flyerId = flyerId,
                   originGibGroupId = state.originGibGroupId,
                   flyer = state.flyer,
                    source = state.source,
                    brochureOrigin = state.shoppingPlaylistType
                )
                // When the tab bar is allowed, the tab to open is set on both view models: the
                // landing one drives the pager and carousel, the shared one is what selectPage
                // updates.
                if (state.canShowTabBar) {
                    val tab = state.tabToOpen
                    viewModel.selectTab(tab)
                    selectPage(tab)
                    showComposeView()
                } else hideComposeView()
                emptyState.hide()
            }
        }
    }

    /**
     * Each call adds a new preview fragment under the same tag that hidePreview looks up.
     */
    fun showPreview(page: Int) {
        val previewFragment = FlyerPreviewFragment.newInstance(page)
        with(binding) {
            viewerPreviewLayout.visibility = View.VISIBLE
            fragmentManager
                .beginTransaction()
                .add(R.id.viewer_preview_layout, previewFragment, "FlyerPreviewFragment")
                .commit()
        }
    }

    fun hidePreview() {
        with(binding) {
            fragmentManager.findFragmentByTag("FlyerPreviewFragment")?.let {
                fragmentManager.beginTransaction().remove(it).commit()
            }
            viewerPreviewLayout.visibility = View.GONE
        }
    }


    @Suppress("LongParameterList")
    fun openProductDetails(
        session: SessionIdentifier,
        originGibGroupId: SessionIdentifier,
        flyerId: String,
        flyer: Flyer,
        page: Int,
        position: SessionIdentifier?,
        productId: Int?,
        overlayId: Int?,
        state: BottomSheetState,
        isFixedSheetPeekHeightsEnabled: Boolean,
    ) {
        // A null overlayId is passed on as -1.
        val fragment: ProductDetailsFragment = ProductDetailsFragment.newInstance(
            session = session,
            originGibGroupId = originGibGroupId,
            flyerId = flyerId,
            flyer = flyer,
            currentPage = page,
            position = position,
            productId = productId,
            overlayId = overlayId ?: -1,
            state = state,
        )

        with(fragmentManager) {
            val transaction = beginTransaction()
            // Reordering is allowed on this transaction, so the fragment manager may optimise the
            // add against other pending operations.
            transaction.setReorderingAllowed(true)
                .add(R.id.bottom_sheet_container, fragment, ProductDetailsFragment.TAG)
                .commit()

            sheetLayout.apply {
                // The sheet is sized from the coordinator's current height before it is shown, so
                // it fits the screen area under the toolbar margin.
                applySheetSize(this, coordinator.height, isFixedSheetPeekHeightsEnabled)
                show()
            }

            val newState = when (state) {
                BottomSheetState.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetState.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            }

            // The arrow is set directly so it matches the requested state without waiting for the
            // sheet callback.
            updateArrowForState(newState)
            bottomSheetBehavior?.state = newState
        }
    }

    @Suppress("MagicNumber")
    private fun applySheetSize(container: LinearLayout, height: Int, withVariant: Boolean) {
        // Example: with a coordinator 1800 px tall and a margin of 48 px, the sheet becomes 1752
        // px tall; layoutParams is assigned back so the new height is applied.
        with(container.layoutParams) {
            this.height =
                height - container.resources.getDimensionPixelSize(R.dimen.sheet_viewer_margin)
            container.layoutParams = this
        }

        // The peek height uses the taller variant dimension when fixed peek heights are enabled,
        // otherwise the standard one.
        val behavior = when (withVariant) {
            true -> container
                .context
                .resources
                .getDimensionPixelSize(R.dimen.sheet_viewer_peek_with_variant)
            else -> container
                .context
                .resources
                .getDimensionPixelSize(R.dimen.sheet_viewer_peek)
        }
        bottomSheetBehavior?.peekHeight = behavior
    }

    /**
     * Each call steps the sheet down one level, expanded to collapsed and collapsed to hidden, and
     * returns true; any other state, or no behavior yet, returns false so the caller knows the
     * sheet did not handle it.
     */
    fun toggleSheet(): Boolean = when (bottomSheetBehavior?.state) {
        BottomSheetBehavior.STATE_EXPANDED -> {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        }
        BottomSheetBehavior.STATE_COLLAPSED -> {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            true
        }
        else -> false
    }
}
