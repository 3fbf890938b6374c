/*
 * Shows the home screen as a tab strip over a ViewPager whose pages come from HomeViewModel,
 * switching between loading, empty, disconnected and tab content views as view states arrive.
 * onViewCreated binds the views, restores the selected category, starts collecting the view
 * model's state and the activity-wide shared state, and only then asks for the tabs. Each
 * ShowContent state builds a fresh pager adapter, links the TabLayout, reports tab changes to
 * SharedViewModel with a tracking identifier and moves to the remembered category. The hasContent
 * flag records whether tabs are on screen, and the category travels through the arguments and the
 * saved state under one key.
 */
package it.jalvatia.android.ui.mainscreen.home.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.networking.NetworkClient
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.session.identifiers.MapIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TabIdentifier
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.model.HomeTabItem
import it.jalvatia.android.data.model.HomeTabType
import it.jalvatia.android.databinding.HomeTabsBinding
import it.jalvatia.android.ui.base.fragment.ContentFragment
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.discovery.controller.categorytabbar.CategoryTabBarController
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.mainscreen.home.viewmodel.HomeViewModel
import it.jalvatia.android.ui.mainscreen.home.viewmodel.HomeViewModelFactory
import it.jalvatia.android.ui.mainscreen.home.viewmodel.HomeViewState
import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel
import it.jalvatia.android.utils.bus.ConnectionStateRepository
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.ext.applyTabStyle
import it.jalvatia.android.ui.map.MapActivityIntentBuilder
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeTabsFragment : BaseTrackableFragment(), ContentFragment {

    @Inject
    lateinit var eventBus: ConnectionStateRepository

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var connectionMonitor: ConnectionChecker2

    @Inject
    lateinit var countryFactory: CountryRegistry

    @Inject
    lateinit var trackerBase: Tracker

    @Inject
    lateinit var networking: NetworkClient

    @Inject
    lateinit var positionProvider: PositionProvider

    /**
     * Built lazily, so it is only created the first time a tab other than position 0 is selected.
     */
    private val tabBarController by lazy { CategoryTabBarController(preferences) }

    /**
     * The factory runs on first access, in onViewCreated, so every injected lateinit field and the
     * context must be ready by then; an unset field throws UninitializedPropertyAccessException.
     */
    private val homeViewModel: HomeViewModel by viewModels {
        HomeViewModelFactory(
            requireContext(),
            eventBus,
            preferences,
            countryFactory,
            networking,
            trackerBase,
            positionProvider,
            connectionMonitor,
        )
    }

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    private var binding: HomeTabsBinding? = null
    private var tabsAdapter: HomePagerAdapter? = null
    private var category: Category? = null

    /**
     * Each lazy view is read once and cached, so the first read must come after onCreateView has
     * set binding; a read before then would cache null for good.
     */
    private val tabLayout: TabLayout? by lazy { binding?.tabLayout }
    private val emptyStateView: EmptyStateView? by lazy { binding?.emptyStateView }
    private val loadingView: DCLoadingView? by lazy { binding?.loadingView }

    /**
     * Cleared every time a new tab list is applied in setupTabs.
     */
    private val recyclerPool by lazy { RecyclerView.RecycledViewPool() }
    /**
     * When set, used to tint the map action icon in onCreateOptionsMenu; tabIndicatorColor below
     * is passed to applyTabStyle.
     */
    private var iconTint: Int? = null
    private var tabIndicatorColor: Int? = null
    private var viewPager: ViewPager? = null
    /**
     * True only while showTabs is the latest state applied; scrollToTop does nothing while it is
     * false.
     */
    private var hasContent: Boolean = false

    companion object {
        private const val EXTRA_KEY_CATEGORY = "UIFHomeTabsFragment.extra_category"

        /**
         * The category may be null, in which case restoreCategory leaves the field null and no tab
         * is preselected.
         */
        fun newInstance(
            trackingOrigin: TrackingOrigin,
            category: Category?
        ): HomeTabsFragment {
            return HomeTabsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("BaseTrackableFragment.extraSource", trackingOrigin)
                    putParcelable(
                        EXTRA_KEY_CATEGORY, category
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = HomeTabsBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        restoreCategory(savedInstanceState)
        setupRetryListener()
        collectTabsState()
        collectSharedState()

        // Called last, so the views are bound and the category is restored before setupTabs reads
        // them.
        homeViewModel.loadTabs()
    }

    /**
     * Forwards the hint to the child fragment on the current page; it returns early while the
     * pager is unbound or has not yet received a HomePagerAdapter.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        val pager = viewPager ?: return
        if (pager.adapter !is HomePagerAdapter) return

        val fragment = (pager.adapter as HomePagerAdapter).getFragmentAt(pager.currentItem)
        fragment?.also {
            it.userVisibleHint = isVisibleToUser
        }
    }

    private fun bindViews() {
        viewPager = binding?.viewPager
    }

    private fun restoreCategory(savedInstanceState: Bundle?) {
        // The saved state wins over the arguments when it holds a category
        val savedCategory = savedInstanceState?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the typed overload is used; the older branch reads an untyped
                // Parcelable and turns any value of another type into null through as?.
                bundle.getParcelable(EXTRA_KEY_CATEGORY, Category::class.java)
            } else {
                bundle.getParcelable<Parcelable>(EXTRA_KEY_CATEGORY) as? Category
            }
        }
        if (savedCategory != null) {
            category = savedCategory
            return
        }
        // Falls back to the arguments; the result is null when there are no arguments or the key
        // holds null.
        category = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(EXTRA_KEY_CATEGORY, Category::class.java)
            } else {
                bundle.getParcelable<Parcelable>(EXTRA_KEY_CATEGORY) as? Category
            }
        }
    }

    private fun setupRetryListener() {
        // Retry runs the same loadTabs call used at start-up, so the view model emits Loading and
        // the other states again.
        emptyStateView?.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(emptyStateView: View?) {
                homeViewModel.loadTabs()
            }
        })
    }

    private fun collectTabsState() {
        // Runs in the fragment's lifecycleScope, so collection stops when the fragment is
        // destroyed.
        lifecycleScope.launch {
            homeViewModel.observeViewState().collect { viewState ->
                when (viewState) {
                    HomeViewState.Loading -> showLoading()
                    // Empty is shown as the disconnected state, while GenericError is shown as the
                    // no-content state.
                    HomeViewState.Empty -> showDisconnected()
                    is HomeViewState.GenericError -> showEmptyContent()
                    is HomeViewState.ShowContent -> {
                        Timber.d("tabs -> ${viewState.homeTabItems.map { it.tabName }}")
                        // Tabs are built before the content is made visible, so the pager already
                        // has its adapter when it appears.
                        setupTabs(viewState.homeTabItems)
                        showTabs()
                    }
                }
            }
        }
    }

    private fun collectSharedState() {
        lifecycleScope.launch {
            sharedViewModel.observeSessionState().collect { showDiscovery ->
                tabLayout?.also {
                    // The emission is deferred to the view's message queue; a false value emits
                    // nothing.
                    it.post {
                        if (showDiscovery) {
                            sharedViewModel.emitDiscoveryState(
                                SharedViewModel.DiscoveryState.CategoryTabBarDiscovery(it)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun setupTabs(tabs: List<HomeTabItem>) {
        // Each ShowContent state builds a new adapter with its own child fragments.
        recyclerPool.clear()

        val adapter = HomePagerAdapter(childFragmentManager, tabs)
        tabsAdapter = adapter
        // If the pager is not bound, the adapter is stored but never attached and the tab strip is
        // left untouched.
        val pager = viewPager ?: return
        pager.adapter = adapter

        val tabs = tabLayout ?: return
        tabs.setupWithViewPager(pager, true)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is treated as HIGHLIGHT with SessionIdentifier; any other position,
                // such as 2, first refreshes the tab bar controller and then selects CATEGORY with
                // TabIdentifier.
                if (tab.position == 0) {
                    sharedViewModel.selectTab(HomeTabType.HIGHLIGHT)
                    sharedViewModel.updateTrackingContext(SessionIdentifier)
                } else {
                    tabBarController.refresh()
                    sharedViewModel.selectTab(HomeTabType.CATEGORY)
                    sharedViewModel.updateTrackingContext(TabIdentifier)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Not used.
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Not used.
            }
        })
        tabs.applyTabStyle(tabIndicatorColor)

        // The jump is posted so that it runs after the adapter and tab strip set up above are in
        // place.
        category?.also { selectedCategory ->
            val index = adapter.indexOfCategory(selectedCategory)
            pager.post { selectTab(pager, index) }
        }
    }

    private fun selectTab(pager: ViewPager, index: Int) {
        pager.currentItem = index
    }

    /**
     * Each show method sets hasContent and sets the visibility of the pager and tab strip, the
     * empty state view and the loading view together.
     */
    private fun showTabs() {
        hasContent = true
        setContentVisibility(true)
        emptyStateView?.isVisible = false
        loadingView?.isVisible = false
    }

    private fun showEmptyContent() {
        hasContent = false
        setContentVisibility(false)
        setEmptyState(EmptyStates.EmptyStateType.EMPTY_STATE_NO_CONTENT)
        loadingView?.isVisible = false
    }

    private fun showLoading() {
        hasContent = false
        setContentVisibility(false)
        emptyStateView?.isVisible = false
        loadingView?.isVisible = true
    }

    private fun showDisconnected() {
        hasContent = false
        setContentVisibility(false)
        setEmptyState(EmptyStates.EmptyStateType.EMPTY_STATE_DISCONNECTED)
        loadingView?.isVisible = false
    }

    /**
     * The pager and the tab strip always get the same visibility.
     */
    private fun setContentVisibility(visible: Boolean) {
        viewPager?.visibility = visible.toVisibility()
        tabLayout?.visibility = visible.toVisibility()
    }

    /**
     * Sets the type before showing the view, so it never appears with the previous state type.
     */
    private fun setEmptyState(state: EmptyStates.EmptyStateType) {
        emptyStateView?.also {
            it.setEmptyState(state)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * The tint is applied only when iconTint has been set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_highlight, menu)
        iconTint?.also { color ->
            menu.findItem(R.id.action_map).icon?.setTint(color)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true only when an activity is attached; otherwise the click falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_map) {
            activity?.also { activity ->
                sharedViewModel.updateTrackingContext(MapIdentifier)
                MapActivityIntentBuilder()
                    .withActivity(activity)
                    .withSource(SessionIdentifier)
                    .withEnterAnimation(R.anim.anim_slide_in_left)
                    .withExitAnimation(R.anim.anim_slide_out_left)
                    .build()
                    .start()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key as the argument, so restoreCategory prefers this value on
        // recreation; a null category is stored as null.
        outState.putParcelable(EXTRA_KEY_CATEGORY, category)
    }

    /**
     * The call is posted to the pager and only happens while tabs are shown.
     */
    override fun scrollToTop() {
        if (hasContent) {
            viewPager?.post { scrollTabsToTop() }
        }
    }

    override fun refresh() {
        homeViewModel.refresh()
    }

    override fun refreshCurrentTab() {
        val pager = viewPager ?: return
        // Looks the page up through findFragment, and only pages that are themselves
        // ContentFragment are refreshed.
        val currentFragment = tabsAdapter?.findFragment(pager.currentItem)
        if (currentFragment is ContentFragment) {
            currentFragment.refreshCurrentTab()
        }
    }

    /**
     * Returns early once the fragment's view is gone, and otherwise selects the tab that matches
     * the pager's current page.
     */
    private fun scrollTabsToTop() {
        val root = view ?: return
        val pager = viewPager ?: return
        tabLayout?.getTabAt(pager.currentItem)?.also {
            it.select()
        }
    }
}
