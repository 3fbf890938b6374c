/*
 * Runs a search filter screen: the user picks sort order, brand, retailer and location, and the
 * chosen filters go back to the caller. List interactions arrive through the SearchFiltersListener
 * overrides, and each is forwarded to SearchFiltersViewModel. Three flows from the view model
 * drive the UI. View states switch between the loader, the list with its location header, and an
 * error view. Button states enable or disable confirm and reset. A confirm event saves the
 * filters, sets an OK result and finishes. The location header opens LocationFilterActivity, and
 * its result is passed back to the view model.
 */
package it.jalvatia.android.ui.search.activity.filters

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.SearchFiltersActivityBinding
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.search.activity.filters.adapter.FiltersAdapter
import it.jalvatia.android.ui.search.activity.filters.decorator.SearchFilterItemDecoration
import it.jalvatia.android.ui.search.activity.filters.listener.SearchFiltersListener
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.activity.filters.models.BrandFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.RetailerFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.SearchOrderType
import it.jalvatia.android.ui.search.activity.filters.viewholders.LocationFilterHeader
import it.jalvatia.android.ui.search.activity.filters.viewmodel.SearchFiltersViewModel
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.android.ui.search.locationfilter.ui.LocationFilterActivity
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showGenericError
import it.evsaria.android.R
import kotlinx.coroutines.launch

class SearchFiltersActivity : SearchFiltersBaseActivity(), SearchFiltersListener {

    companion object

    private val viewModel: SearchFiltersViewModel by viewModels()

    private lateinit var binding: SearchFiltersActivityBinding

    /**
     * The adapter gets this activity as its SearchFiltersListener, so item clicks come back to the
     * overrides below.
     */
    private val adapter by lazy {
        FiltersAdapter(this)
    }

    private val recyclerView by lazy {
        binding.searchFiltersList
    }

    /**
     * The click listener is attached only when this property is first read, which in this class
     * happens inside the button-state collector.
     */
    private val confirmButton by lazy {
        binding.confirmButton.apply {
            setOnClickListener { onConfirmClick() }
        }
    }

    private val loadingView by lazy {
        binding.loader.loadingView
    }

    /**
     * Reading this the first time registers the error content, selects it and wires retry to
     * reload filters; being lazy, that setup runs once.
     */
    private val emptyView by lazy {
        binding.filtersEmptyView.setupEmptyView()
    }

    private val composeView by lazy {
        binding.cvLocationFilter
    }

    /**
     * The reset listener is attached the same way as confirm's: on first read, from the
     * button-state collector.
     */
    private val filterTextView by lazy {
        binding.toolbarFilter.filterText.apply {
            setOnClickListener { onResetClick() }
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleLocationResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before anything below runs, since every lazy view property reads from
        // binding on first access.
        binding = SearchFiltersActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableToolbar(true)
        enableBackNavigation(true)

        recyclerView.setupRecyclerView()

        observeResultsState()
        observeLocationState()
        observeFilterState()

        // The collectors are launched first, so the loading and result states triggered here
        // already have a subscriber.
        viewModel.loadFilters()
    }

    /**
     * Enabled text uses the primary color and disabled text the neutral one; clickability follows
     * the same flag.
     */
    private fun TextView.setTextEnabled(enabled: Boolean) {
        isEnabled = enabled
        isClickable = enabled

        val color = if (enabled) R.color.primary_t1_a100 else R.color.neutral_medium_dark_t2_a100
        setTextColor(ContextCompat.getColor(context, color))
    }

    private fun Button.setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
        isClickable = enabled
    }

    /**
     * Sort, brand and retailer clicks all collapse the expanded section and hide the keyboard
     * before the selection reaches the view model.
     */
    override fun onSortClick(sort: SearchOrderType) {
        onExpandChanged(false)
        AppUtils.hideKeyboard(this)
        viewModel.onSortSelected(sort)
    }

    override fun onExpandChanged(isExpanded: Boolean) {
        viewModel.onExpandStateChanged(isExpanded)
    }

    override fun onBeforeTextChanged(beforeText: CharSequence?) {
        viewModel.onBeforeSearchTextChanged(beforeText)
    }

    override fun onTextChanged(text: CharSequence?) {
        viewModel.onSearchTextChanged(text)
    }

    override fun onBrandClick(item: BrandFilterItem) {
        onExpandChanged(false)
        AppUtils.hideKeyboard(this)
        viewModel.onBrandSelected(item)
    }

    override fun onRetailerClick(item: RetailerFilterItem) {
        onExpandChanged(false)
        AppUtils.hideKeyboard(this)
        viewModel.onRetailerSelected(item)
    }

    /**
     * Returns the receiver so the lazy emptyView property holds the configured view.
     */
    private fun EmptyStateView.setupEmptyView(): EmptyStateView {
        val emptyState = EmptyState(
            R.drawable.artwork_error,
            R.string.empty_state_api_error_title,
            R.string.empty_state_api_error_message,
            R.string.empty_state_button
        )

        // The same type is added and selected, so this view only ever shows the API error content
        // defined above.
        val emptyViewType = EmptyStates.EmptyStateType.EMPTY_STATE_NO_CONTENT
        addEmptyState(emptyViewType, emptyState)
        setEmptyState(emptyViewType)
        setOnRetryListener(
            object : EmptyStateView.OnRetryClickListener {
                override fun onRetry(view: View) {
                    viewModel.loadFilters()
                }
            }
        )

        return this
    }

    private fun RecyclerView.setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = this@SearchFiltersActivity.adapter
        addItemDecoration(SearchFilterItemDecoration(context))

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Collapse the expanded filter and hide the keyboard as soon as the user drags the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onExpandChanged(false)
                    AppUtils.hideKeyboard(this@SearchFiltersActivity)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun observeResultsState() {
        lifecycleScope.launch {
            // Collection is tied to lifecycleScope, so it runs until the activity is destroyed,
            // not only while it is started.
            viewModel.viewStates().collect {
                when (it) {
                    SearchFiltersViewModel.ViewState.LoadingState -> {
                        composeView.hide()
                        recyclerView.hide()
                        emptyView.hide()
                        loadingView.show()
                    }

                    is SearchFiltersViewModel.ViewState.ShowFiltersState -> {
                        // The adapter update is posted to the list's message queue, so it runs
                        // after this branch has already shown the list, not inside the collector.
                        recyclerView.post {
                            adapter.updateItems(it.items)
                        }

                        loadingView.hide()
                        emptyView.hide()
                        // The header is rebuilt on every ShowFiltersState, so it always displays
                        // the latest location label.
                        showLocationContent(it.locationLabel)
                        recyclerView.show()
                    }

                    SearchFiltersViewModel.ViewState.GenericErrorState -> {
                        loadingView.hide()
                        recyclerView.hide()
                        composeView.hide()
                        emptyView.show()
                    }

                    // No result is set before finishing, so the caller receives the default
                    // RESULT_CANCELED with no data.
                    SearchFiltersViewModel.ViewState.InitializationErrorState -> {
                        showGenericError(this@SearchFiltersActivity)
                        finish()
                    }
                }
            }
        }
    }

    private fun observeFilterState() {
        lifecycleScope.launch {
            viewModel.buttonStates().collect {
                when (it) {
                    SearchFiltersViewModel.ButtonState.DisableConfirmButton -> confirmButton.setButtonEnabled(
                        false
                    )

                    SearchFiltersViewModel.ButtonState.DisableResetButton -> filterTextView.setTextEnabled(
                        false
                    )

                    SearchFiltersViewModel.ButtonState.EnableConfirmButton -> confirmButton.setButtonEnabled(
                        true
                    )

                    SearchFiltersViewModel.ButtonState.EnableResetButton -> filterTextView.setTextEnabled(
                        true
                    )
                }
            }
        }
    }

    private fun observeLocationState() {
        lifecycleScope.launch {
            viewModel.viewEvents().collect {
                when (it) {
                    is SearchFiltersViewModel.ViewEvent.OnConfirmClick -> {
                        viewModel.saveActiveFilters(it.activeFilters)
                        showResult(it.activeFilters, it.location)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The reset outcome does not return here; it comes back as view and button states from the
     * flows collected above.
     */
    fun onResetClick() {
        viewModel.resetFilters()
    }

    /**
     * Confirming returns an OnConfirmClick event carrying the active filters and location; that
     * event leads to saving and finishing.
     */
    fun onConfirmClick() {
        viewModel.confirmFilters()
    }

    /**
     * The caller reads ".filtersResult" and ".locationResult"; the location extra may be null when
     * none was chosen.
     */
    private fun showResult(filters: ActiveFilters, location: RecentLocationSearch?) {
        val data = Intent().apply {
            putExtra(".filtersResult", filters)
            putExtra(".locationResult", location)
        }
        setResult(RESULT_OK, data)
    }

    private fun showLocationContent(value: String) {
        composeView.show()

        composeView.setContent {
            LocationFilterHeader(query = value, onClick = { openLocationFilter() })
        }
    }

    private fun openLocationFilter() {
        val intent = Intent(this, LocationFilterActivity::class.java)
        locationLauncher.launch(intent)
    }

    private fun handleLocationResult(result: ActivityResult) {
        // Results other than OK are ignored, and so is a missing or mistyped extra, leaving the
        // current location unchanged.
        if (result.resultCode != RESULT_OK) return

        val location = result.data?.getLocationResultExtra()
        location?.let { viewModel.onLocationSelected(it) }
    }

    /**
     * API 33 and later use the typed overload; older versions read an untyped Parcelable and
     * safe-cast it, so an extra of another type gives null.
     */
    private fun Intent.getLocationResultExtra(): RecentLocationSearch? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra("result_data", RecentLocationSearch::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<Parcelable>("result_data") as? RecentLocationSearch
        }
    }
}
