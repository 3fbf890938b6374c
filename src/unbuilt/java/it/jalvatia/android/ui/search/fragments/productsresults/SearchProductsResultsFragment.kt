/*
 * Shows product search results in a fragment. View-model flows decide which of the loading,
 * empty-state, message or list views is visible, while several Compose hosts render the header,
 * location filter, results summary and tooltip. Item clicks, scroll position and lifecycle
 * callbacks go to the fragment's own view model and to a view model shared across the activity.
 * Filters and location are picked in separate activities started through result launchers, and the
 * extras they return are parsed and passed back to the view models. The view binding exists only
 * between onCreateView and onDestroyView, and the view accessors read it through lazy delegates.
 */
package it.jalvatia.android.ui.search.fragments.productsresults

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.coreui.Tooltip
import com.melretec.coreui.TooltipPosition
import com.melretec.coreui.animation.AnimatedVisibilityContainer
import com.melretec.coreui.utils.testTagResourceId
import com.melretec.sftracker.dvc.session.identifiers.BackIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ProductsSearchIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SavedSearchIdentifier
import it.jalvatia.android.databinding.SearchProductsResultsBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.layouts.DCRecyclerView
import it.jalvatia.android.ui.preferred.PreferredSection
import it.jalvatia.android.ui.preferredretailers.wrap.PreferredRetailersIntentBuilder
import it.jalvatia.android.ui.search.activity.filters.FiltersIntentBuilder
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.adapter.SearchAdapter
import it.jalvatia.android.ui.search.fragments.productsresults.composable.AnimatedHeaderContent
import it.jalvatia.android.ui.search.fragments.productsresults.composable.EmptyResultsContent
import it.jalvatia.android.ui.search.fragments.productsresults.composable.LocationFilterSection
import it.jalvatia.android.ui.search.fragments.productsresults.composable.ResultsSummary
import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel
import it.jalvatia.android.ui.search.itemdecoration.SearchItemDecoration
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.android.ui.search.locationfilter.ui.LocationFilterActivity
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.ui.search.viewmodel.SearchSharedViewModel
import it.jalvatia.android.utils.SettingsStore
import it.jalvatia.android.utils.coroutines.uiDispatcher
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.styleSnackbar
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Receives ProductsResultsEvent callbacks through ProductsResultsListener and hands each one to
 * the results view model, which also supplies the screen tracker.
 */
class SearchProductsResultsFragment : BaseTrackableFragment(), ProductsResultsListener {

    /**
     * Scoped to the host activity, so its state is shared with other fragments of that activity;
     * this fragment reports item clicks, applied filters and its own destruction to it.
     */
    private val searchSharedViewModel by activityViewModels<SearchSharedViewModel>()
    /**
     * Scoped to this fragment; it supplies the view state, header, tooltip, saved-search and
     * filter flows consumed below.
     */
    private val productsResultsViewModel by viewModels<SearchProductsResultsViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; the accessors below use !! and so
     * throw if they are read outside that window.
     */
    private var binding: SearchProductsResultsBinding? = null
    @Inject
    lateinit var endpoint: SegmentImageEndpoint
    @Inject
    lateinit var router: ViewerRouter
    @Inject
    lateinit var workScheduler: WorkScheduler
    @Inject
    lateinit var settingsStore: SettingsStore

    /**
     * Each view lookup is resolved on first access and then cached by lazy, so its first read must
     * come after onCreateView has set binding.
     */
    private val appBarLayout: AppBarLayout by lazy { binding!!.content.appBar }
    private val loadingView: DCLoadingView by lazy { binding!!.content.progressBar }
    private val emptyStateView: EmptyStateView by lazy { binding!!.content.emptyState }
    private val resultsCompose: ComposeView by lazy { binding!!.content.resultsCompose }
    private val animatedCompose: ComposeView by lazy { binding!!.content.animatedCompose }
    private val messageCompose: ComposeView by lazy { binding!!.content.messageCompose }
    private val tooltipCompose: ComposeView by lazy { binding!!.content.searchTooltip }
    private val filtersCompose: ComposeView by lazy { binding!!.content.locationFilterCompose }
    private val recyclerView: DCRecyclerView by lazy { binding!!.content.recyclerView }
    /**
     * Built on first use in setupRecyclerView; creating it reads the injected endpoint and
     * settingsStore, so it must not be touched before injection.
     */
    private val adapter: SearchAdapter by lazy { createAdapter() }

    /**
     * Registered while the fragment is constructed, because the Activity Result API needs
     * launchers registered before the fragment starts; results arrive in handleFiltersResult.
     */
    private val filtersLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleFiltersResult(it) }

    /**
     * Receives the result of LocationFilterActivity, which is launched from the location filter
     * section.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleLocationResult(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SearchProductsResultsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list, flow collectors and Compose hosts are all set up before onViewReady tells the
        // view model that the view exists.
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(recyclerView)
        collectUiState()
        collectScreenState()
        collectFilterEvents()
        setupFiltersCompose()
        setupResultsCompose()
        setupTooltipCompose()
        setupAnimatedContent()
        productsResultsViewModel.onViewReady()
    }

    override fun onResume() {
        super.onResume()
        productsResultsViewModel.onResume()
    }

    override fun onScreenHidden() {
        super.onScreenHidden()
        productsResultsViewModel.onScreenHidden()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called from onDestroy rather than onDestroyView, so the shared view model hears of it
        // only when the fragment itself is destroyed, not when only its view is torn down.
        searchSharedViewModel.onFragmentDestroyed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the platform and the app home ids count as back: the view model is notified first,
        // then the host activity is finished.
        when (item.itemId) {
            android.R.id.home, R.id.home -> {
                productsResultsViewModel.onNavigateBack()
                activity?.finish()
            }
        }
        // true is returned for every item, so no menu item is passed on to other handlers.
        return true
    }

    override fun onSearchEvent(source: ProductsResultsEvent) {
        productsResultsViewModel.handleEvent(source)
    }

    override fun getScreenTracker(): ScreenTracker {
        return productsResultsViewModel.screenTracker
    }

    /**
     * Installs the adapter, a vertical linear layout manager, the scroll listener and the item
     * decoration, then returns the same RecyclerView.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView): RecyclerView = with(recyclerView) {
        adapter = this@SearchProductsResultsFragment.adapter
        // Declares that adapter changes never resize the RecyclerView itself, so item updates do
        // not force a relayout of the list's own bounds.
        setHasFixedSize(true)
        val simpleAnimator = itemAnimator as? SimpleItemAnimator
        // Turning off change animations stops the cross-fade RecyclerView plays when an item is
        // rebound in place.
        simpleAnimator?.supportsChangeAnimations = false
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            // Lets the layout manager prepare items that are about to scroll into view ahead of
            // time.
            isItemPrefetchEnabled = true
        }
        setLayoutManager(layoutManager)

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns without reporting if some other type of layout manager is installed.
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                    ?: return
                val firstPosition = lm.findFirstVisibleItemPosition()
                // Positions are zero-based: first visible index 3 gives true because items 0 to 2
                // are off screen, while index 2 gives false. On an empty list the position is
                // RecyclerView.NO_POSITION, which is -1, so the flag is false.
                val seenMoreThanThreeElements = firstPosition >= 3
                // Reported on every scroll callback, not only when the flag changes.
                productsResultsViewModel.onListScrolled(seenMoreThanThreeElements)
            }
        })
        addItemDecoration(SearchItemDecoration(context))
        this
    }

    private fun setupAnimatedContent() {
        // Both flows are collected with collectAsStateWithLifecycle, which pauses collection while
        // the lifecycle is below STARTED.
        animatedCompose.setContent {
            val shouldShow by productsResultsViewModel.isHeaderVisible.collectAsStateWithLifecycle()
            val headerState by productsResultsViewModel.headerState.collectAsStateWithLifecycle()
            AnimatedVisibilityContainer(shouldShow) {
                AnimatedHeaderContent(headerState, productsResultsViewModel)
            }
        }
    }

    /**
     * Keeps the filter and summary sections visible and puts the given text in the message area;
     * the list's own visibility is left as it was.
     */
    private fun showMessage(message: String, isError: Boolean) {
        loadingView.hide()
        emptyStateView.hide()
        filtersCompose.show()
        resultsCompose.show()
        messageCompose.show()

        // Each call sets new content on the same ComposeView, replacing the message shown before.
        messageCompose.setContent {
            EmptyResultsContent(message, isError)
        }
    }

    /**
     * Hides the list, filter and message and shows the API error empty state, whose retry button
     * calls the view model's retry.
     */
    private fun showErrorState() {
        loadingView.hide()
        recyclerView.hide()
        filtersCompose.hide()
        messageCompose.hide()
        emptyStateView.setEmptyState(EmptyState.Type.EMPTY_STATE_API_ERROR)
        emptyStateView.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(button: View) {
                productsResultsViewModel.retry()
            }
        })
        emptyStateView.show()
    }

    /**
     * Does nothing when the fragment has no context, for example after it has been detached.
     */
    private fun showFavoriteSaveError() {
        context?.let {
            Toast.makeText(
                it,
                R.string.item_favorite_save_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Inside with, the bare show() acts on loadingView, so this state shows the loading view and
     * hides the list, empty state and every Compose section.
     */
    private fun showEmptyState() = with(loadingView) {
        resultsCompose.hide()
        show()
        emptyStateView.hide()
        recyclerView.hide()
        filtersCompose.hide()
        resultsCompose.hide()
        messageCompose.hide()
    }

    /**
     * Items reach the adapter before the list is shown. scrollToTop only expands the app bar here;
     * scrolling the list itself to the top is done by the adapter observer when items are inserted
     * at position 0.
     */
    private fun showResults(
        items: List<SearchListItem>,
        scrollToTop: Boolean
    ) {
        loadingView.hide()
        emptyStateView.hide()
        adapter.updateItems(items)
        recyclerView.show()
        filtersCompose.show()
        resultsCompose.show()
        messageCompose.hide()
        if (scrollToTop) {
            appBarLayout.setExpanded(true)
        }
    }

    /**
     * Each item type reports its click to the fragment view model. Shared-category and product
     * clicks are also passed to the shared view model, while the sponsored item opens its flyer
     * through router.
     */
    private fun createItemClickHandler(): (SearchListItem) -> Unit = { item ->
        when (item) {
            is SearchListItem.SharedCategoryItem -> {
                // The category's id and name are wrapped as a new product source before the view
                // model is told about it.
                val sharedCategory = ProductResultSource.FromSharedCategory(
                    item.sharedCategory.id, item.sharedCategory.name
                )
                productsResultsViewModel.onSharedCategoryClick(sharedCategory)
                searchSharedViewModel.onItemClicked(item)
                // After a shared category is chosen, the list scrolls smoothly back to its first
                // item.
                recyclerView.smoothScrollToPosition(0)
            }

            is SearchListItem.ResultProductItem -> {
                productsResultsViewModel.onProductClick()
                searchSharedViewModel.onItemClicked(item)
            }

            is SearchListItem.ShowAllSponsoredProductsItem -> {
                productsResultsViewModel.onShowAllSponsoredClick()
                router.go(
                    requireContext(),
                    item.flyer,
                    ProductsSearchIdentifier,
                )
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Missing data, filters or location ends the handler early, so
     * filters and location are applied only when both extras parse.
     */
    private fun handleFiltersResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                val intent = activityResult.data ?: return
                // From API 33 the typed getParcelableExtra overload is used; older versions use
                // the untyped one plus a safe cast, so an extra of another type counts as missing.
                val activeFilters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        ".filtersResult",
                        ActiveFilters::class.java
                    )
                        ?: return
                } else {
                    (intent.getParcelableExtra<Parcelable>(".filtersResult") as? ActiveFilters)
                        ?: return
                }
                val userLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        ".locationResult",
                        RecentLocationSearch::class.java
                    )
                        ?: return
                } else {
                    (intent.getParcelableExtra<Parcelable>(".locationResult") as? RecentLocationSearch)
                        ?: return
                }
                // Filters go to the shared view model first, then the location goes to this
                // fragment's view model.
                searchSharedViewModel.applyFilters(activeFilters)
                productsResultsViewModel.onLocationSelected(userLocation)
            }
        }
    }

    /**
     * Uses the same API-level split as the filters result, reading the result_data key; any non-OK
     * result or missing extra is ignored.
     */
    private fun handleLocationResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        val data = activityResult.data ?: return
        val userLocation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(
                    "result_data",
                    RecentLocationSearch::class.java
                )
            } else {
                data.getParcelableExtra<Parcelable>("result_data") as? RecentLocationSearch
            }
                ?: return
        productsResultsViewModel.onLocationSelected(userLocation)
    }

    private fun collectFilterEvents() {
        // Runs in the fragment's lifecycleScope and not the view's, with no repeatOnLifecycle, so
        // collection lasts until the fragment itself is destroyed.
        lifecycleScope.launch {
            productsResultsViewModel.filtersEvents.collect { showFiltersDialog(it) }
        }
    }

    private fun showFiltersDialog(event: SearchProductsResultsViewModel.FiltersEvent) {
        when (event) {
            is SearchProductsResultsViewModel.FiltersEvent.OpenFilters -> {
                // Passes the event's active filters, available filters, location and product
                // source; the chosen filters come back through filtersLauncher to
                // handleFiltersResult.
                FiltersIntentBuilder()
                    .context(requireContext())
                    .source(BackIdentifier)
                    .activeFilters(event.data.activeFilters)
                    .availableFilters(event.data.availableFilters)
                    .userLocation(event.data.userLocation)
                    .productSource(event.data.productSource)
                    .build()
                    .start(filtersLauncher)
            }
        }
    }

    /**
     * Collects saved-search outcomes: Failed opens the preferred retailers screen on its
     * saved-searches tab, and Saved shows a confirmation snackbar.
     */
    private fun collectUiState() {
        lifecycleScope.launch {
            productsResultsViewModel.savedSearchEvents.collect {
                when (it) {
                    SearchProductsResultsViewModel.SavedSearchResult.Failed ->
                        PreferredRetailersIntentBuilder()
                            .context(requireContext())
                            .source(SavedSearchIdentifier)
                            .selectedTab(PreferredSection.SAVED_SEARCHES.position)
                            .build()
                            .start()

                    SearchProductsResultsViewModel.SavedSearchResult.Saved ->
                        onSavedSearchSuccess()
                }
            }
        }
    }

    /**
     * The snackbar's action reports the tap to the view model; styling is applied before the
     * snackbar is shown.
     */
    private fun onSavedSearchSuccess() {
        val snackbar = Snackbar.make(
            requireView(),
            getString(R.string.saved_search_successfully),
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.saved_search_successfully_button) {
                productsResultsViewModel.onSavedSearchActionClick()
            }
        snackbar.styleSnackbar()
        snackbar.show()
    }

    private fun collectScreenState() {
        // Bound to the view lifecycle and wrapped in repeatOnLifecycle, so collection stops below
        // STARTED, restarts when the view is started again, and ends with the view.
        getViewLifecycleOwner().lifecycleScope.launch(context = uiDispatcher()) {
            getViewLifecycleOwner().getLifecycle().repeatOnLifecycle(minActiveState = Lifecycle.State.STARTED) {
                productsResultsViewModel.viewState.collect {
                    // Each ViewState subtype is mapped to exactly one show method.
                    when (it) {
                        is SearchProductsResultsViewModel.ViewState.Empty -> showEmptyState()
                        is SearchProductsResultsViewModel.ViewState.Content -> showResults(
                            it.items,
                            it.scrollToTop
                        )

                        is SearchProductsResultsViewModel.ViewState.Error -> showErrorState()
                        SearchProductsResultsViewModel.ViewState.Loading -> showFavoriteSaveError()
                        is SearchProductsResultsViewModel.ViewState.Message -> showMessage(
                            it.message,
                            it.isError
                        )
                    }
                }
            }
        }
    }

    private fun setupFiltersCompose() {
        filtersCompose.setContent {
            // The section reads its state from the view model passed as uiState; a location tap
            // starts LocationFilterActivity through locationLauncher.
            LocationFilterSection(
                uiState = productsResultsViewModel,
                onLocationClick = {
                    locationLauncher.launch(Intent(requireActivity(), LocationFilterActivity::class.java))
                }
            )
        }
    }

    private fun setupResultsCompose() {
        resultsCompose.setContent {
            // The summary gets the whole view model and reads what it needs from it.
            ResultsSummary(viewModel = productsResultsViewModel)
        }
    }

    private fun setupTooltipCompose() {
        tooltipCompose.setContent {
            val isVisible by productsResultsViewModel.isTooltipVisible.collectAsStateWithLifecycle()
            // The tooltip is composed only while isTooltipVisible is true; cancelling it calls
            // onTooltipDismissed.
            if (isVisible) {
                Tooltip(
                    title = stringResource(R.string.search_tooltip_title),
                    text = stringResource(R.string.search_tooltip_message),
                    position = TooltipPosition.BottomCenter,
                    modifier = Modifier
                        .width(288.dp)
                        .testTagResourceId("search_products_tooltip")
                        .padding(bottom = 8.dp),
                    onCancel = { productsResultsViewModel.onTooltipDismissed() }
                )
            }
        }
    }

    /**
     * Glide is tied to this fragment, and the fragment is passed as lifecycle owner, so image
     * loading and item work follow the fragment's lifecycle.
     */
    private fun createAdapter(): SearchAdapter = SearchAdapter(
        onItemClick = createItemClickHandler(),
        glide = Glide.with(this),
        endpoint = endpoint,
        settingsStore = settingsStore,
        lifecycleOwner = this
    ).apply {
        // Registered once, when the lazy adapter is first created.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Keeps the list at the top when items are inserted at its start
                if (positionStart == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        })
    }

    companion object {
        /**
         * source and savedSearchId are written only when non-null, while filters and location are
         * always put, possibly as null. Each key must match the one used where it is read.
         */
        fun newInstance(
            source: TrackingOrigin?,
            productSource: ProductResultSource,
            filters: ActiveFilters?,
            location: RecentLocationSearch?,
            savedSearchId: String?
        ): SearchProductsResultsFragment = SearchProductsResultsFragment().apply {
            arguments = Bundle().apply {
                if (source != null) {
                    putSerializable("BaseTrackableFragment.extraSource", source)
                }
                putParcelable("SearchProductsResultsFragment.productResultSource", productSource)
                putParcelable("extraFiltersActive", filters)
                putParcelable("extraUserLocation", location)
                if (savedSearchId != null) {
                    putString("extraSavedSearchId", savedSearchId)
                }
            }
        }
    }
}
