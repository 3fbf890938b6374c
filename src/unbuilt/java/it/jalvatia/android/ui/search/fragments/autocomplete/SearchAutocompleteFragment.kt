package it.jalvatia.android.ui.search.fragments.autocomplete

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import it.jalvatia.android.databinding.FragmentSearchAutocompleteBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.common.repositories.RetailerRepository
import it.jalvatia.android.ui.search.activity.SearchAction
import it.jalvatia.android.ui.search.adapter.SearchAdapter
import it.jalvatia.android.ui.search.fragments.autocomplete.viewmodel.SearchAutocompleteViewModel
import it.jalvatia.android.ui.search.fragments.autocomplete.viewmodel.ViewState
import it.jalvatia.android.ui.search.itemdecoration.SearchItemDecoration
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.ui.search.viewmodel.SearchSharedViewModel
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.bus.ConnectionStateRepository
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Autocomplete fragment showing the search suggestions list, together with its loading and error states.
 */
class SearchAutocompleteFragment : BaseTrackableFragment() {

    @Inject
    lateinit var eventBus: ConnectionStateRepository

    @Inject
    lateinit var connectionMonitor: ConnectionChecker2

    /** The [SegmentImageEndpoint] passed to the [resultsAdapter]. */
    @Inject
    lateinit var endpoint: SegmentImageEndpoint

    @Inject
    lateinit var locationProvider: PositionProvider

    /** The [PermissionDeniedChecker] passed to the [resultsAdapter]. */
    @Inject
    lateinit var appSettings: PermissionDeniedChecker

    @Inject
    lateinit var repository: RetailerRepository

    private lateinit var binding: FragmentSearchAutocompleteBinding

    /** The [SearchSharedViewModel] scoped to the hosting activity. */
    private val sharedViewModel: SearchSharedViewModel by activityViewModels()

    /** The [SearchAutocompleteViewModel] which controls the fragment's data flow. */
    private val autocompleteViewModel: SearchAutocompleteViewModel by viewModels()

    /** The [FrameLayout] shown while fetching data. */
    private val progressView: FrameLayout by lazy { createProgressView() }

    /** The [RecyclerView] that displays search results. */
    private val resultsList: RecyclerView by lazy { createResultsList() }

    /** The [EmptyStateView] that displays error state. */
    private val emptyStateView: EmptyStateView by lazy { createEmptyStateView() }

    /** An [RecyclerView.Adapter] to interact with the [resultsList]. */
    private val resultsAdapter: SearchAdapter by lazy { createResultsAdapter() }

    /** Creates the click listener for the autocomplete items.*/
    private fun createRegexListener(): (SearchListItem) -> Unit {
        return { item -> handleRegex(item) }
    }

    /**
     * When [item] is clicked [autocompleteViewModel] and [sharedViewModel] are required to update their values.
     */
    private fun handleRegex(item: SearchListItem) {
        // The autocomplete view model is notified before the shared one updates results.
        autocompleteViewModel.onItemClicked(item)
        sharedViewModel.updateResults(item)
    }

    /**
     * Returns the [EmptyStateView] from the binding.
     *
     * @return the [EmptyStateView]
     */
    private fun createEmptyStateView(): EmptyStateView {
        return binding.emptyStateView
    }

    private fun observeRegex() {
        // The collector runs in the fragment's lifecycleScope, so it lasts until the fragment
        // itself is destroyed.
        lifecycleScope.launch {
            autocompleteViewModel.regexFlow().collect { regex ->
                resultsAdapter.setHighlightRegex(regex)
            }
        }
    }

    private fun observeViewState() {
        lifecycleScope.launch {
            autocompleteViewModel.viewStateFlow().collect { viewState ->
                renderState(viewState)
            }
        }
    }

    /**
     * Updates the fragment's U.I. according to the filtering and network state.
     * Called from the collector of the [ViewState] flow of [autocompleteViewModel].
     *
     * @param viewState The [ViewState] holding the information about the filtering and network state.
     */
    private fun renderState(viewState: ViewState) {
        when (viewState) {
            ViewState.Loading -> {
                progressView.isVisible = true
                resultsList.isVisible = false
                emptyStateView.isVisible = false
            }

            is ViewState.Results -> {
                resultsAdapter.setItems(viewState.items)
                // New result sets start from the top. The Filtered branch skips this, so the
                // current scroll position is kept while filtering.
                resultsList.scrollToPosition(0)

                emptyStateView.isVisible = false
                resultsList.isVisible = true
                progressView.isVisible = false
            }

            is ViewState.Filtered -> {
                emptyStateView.isVisible = false
                progressView.isVisible = false
                resultsAdapter.setItems(viewState.items)
                resultsList.isVisible = true
            }

            // Only the list is hidden here; the progress view keeps whatever visibility the
            // previous state left it with.
            ViewState.ApiError -> {
                showApiError(emptyStateView).isVisible = true
                resultsList.isVisible = false
            }

            ViewState.Disconnected -> {
                showDisconnected(emptyStateView).isVisible = true
                resultsList.isVisible = false
            }

            is ViewState.Updated -> {
                resultsAdapter.setItems(viewState.items)
                resultsList.scrollToPosition(0)

                progressView.isVisible = false
                emptyStateView.isVisible = false
                resultsList.isVisible = true
            }
        }
    }

    /** Initializes the [resultsList] with layout manager, [RecyclerView.Adapter], [RecyclerView.ItemDecoration]. */
    private fun initResultsList() {
        setupResultsList(resultsList)
    }

    /**
     * Returns the view shown while fetching the data.
     *
     * @return the [FrameLayout] from the binding
     */
    private fun createProgressView(): FrameLayout {
        return binding.progressLayout.root
    }

    /**
     * Returns the [RecyclerView] to show search results.
     *
     * @return the [RecyclerView]
     */
    private fun createResultsList(): RecyclerView {
        return binding.resultsList
    }

    /**
     * Creates the [RecyclerView.Adapter] to interact with [resultsList].
     *
     * @return the [SearchAdapter]
     */
    private fun createResultsAdapter(): SearchAdapter {
        // Glide.with(this) ties image loading to this fragment's lifecycle.
        return SearchAdapter(createRegexListener(), Glide.with(this), endpoint, appSettings)
    }

    /**
     * Applies the view margins to [view].
     */
    private fun applyEmptyStateMargins(view: EmptyStateView): EmptyStateView {
        val icon: ImageView? = view.findViewById(R.id.empty_state_icon)
        val message: TextView? = view.findViewById(R.id.empty_state_message)

        // Both views are looked up by id and may be absent; each block then does nothing. The new
        // layout params replace the old ones entirely, so only these sizes and margins survive.
        icon?.let { imageView ->
            val lps = androidx.appcompat.widget.n0.a_2(WRAP_CONTENT, WRAP_CONTENT)
            lps.setMargins(
                0,
                0,
                0,
                view.resources.getDimensionPixelSize(R.dimen.search_empty_state_icon_margin_bottom)
            )
            imageView.layoutParams = lps
        }

        message?.let { messageView ->
            val lps = androidx.appcompat.widget.n0.a_2(MATCH_PARENT, WRAP_CONTENT)
            // The same horizontal margin is applied on both sides and none vertically, while the
            // icon gets only a bottom margin.
            lps.setMargins(
                view.resources.getDimensionPixelSize(R.dimen.search_empty_state_textview_horizontal_margin),
                0,
                view.resources.getDimensionPixelSize(R.dimen.search_empty_state_textview_horizontal_margin),
                0
            )
            messageView.layoutParams = lps
        }
        return view
    }

    /**
     * Initializes the [RecyclerView] with the [RecyclerView.LayoutManager], the [SearchAdapter] and
     * the [SearchItemDecoration], and hides the keyboard when the user starts dragging the list.
     *
     * @param view The [RecyclerView] to initialize.
     */
    private fun setupResultsList(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        view.adapter = resultsAdapter
        view.addItemDecoration(SearchItemDecoration(requireContext()))
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // Only a user drag hides the keyboard; the scrollToPosition calls in renderState
                // do not start a drag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    sharedViewModel.postEvent(SearchAction.HIDE_KEYBOARD)
                }
                super.onScrollStateChanged(view, newState)
            }
        })
    }

    /**
     * Shows to the user that the API call resulted in error.
     * The [EmptyStateView] is updated accordingly to results of the API call.
     */
    private fun showApiError(view: EmptyStateView): EmptyStateView {
        // The shared EmptyStateView serves both error states, so its margins, type and retry
        // listener are set again on every render instead of once.
        val updatedView = applyEmptyStateMargins(view)
        updatedView.setEmptyState(EmptyStates.EmptyStateType.EMPTY_STATE_API_ERROR)
        updatedView.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(view: View) {
                triggerReload()
            }
        })
        return updatedView
    }

    /**
     * Shows to the user that there is no network available.
     * The [EmptyStateView] is updated accordingly to show the network status.
     */
    @SuppressLint("MissingPermission")
    private fun showDisconnected(view: EmptyStateView): EmptyStateView {
        val updatedView = applyEmptyStateMargins(view)
        updatedView.setEmptyState(EmptyStates.EmptyStateType.EMPTY_STATE_DISCONNECTED)
        updatedView.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(view: View) {
                // A tap while still offline does nothing and leaves the disconnected state on
                // screen.
                if (connectionMonitor.isConnected()) {
                    triggerReload()
                }
            }
        })
        return updatedView
    }

    /**
     * Triggers a reload from the [autocompleteViewModel]
     */
    private fun triggerReload() {
        autocompleteViewModel.reload()
    }

    /** Reads arguments the fragment may have been created with. */
    private fun readArguments() {
        // A missing key or missing arguments both read as false, so search focus is requested only
        // when the flag was stored as true.
        sharedViewModel.requestSearchFocus(arguments?.getBoolean("isFromResults") ?: false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchAutocompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * True is returned for every item, so this fragment reports every menu selection as handled,
     * not just home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the platform and the app home ids navigate back and close the hosting activity.
            android.R.id.home,
            R.id.home -> {
                autocompleteViewModel.onNavigateBack()
                activity?.finish()
            }
        }

        return true
    }

    /**
     * The collectors may deliver a state before initResultsList runs; renderState still works
     * because resultsAdapter and the views are created lazily on first access.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus is requested from the shared view model before any state is collected.
        readArguments()
        observeViewState()
        observeRegex()
        initResultsList()
    }

    override fun getTracker(): ScreenTracker {
        return autocompleteViewModel.screenTracker()
    }

    override fun onStopTracking() {
        // The base class stops its own tracking before the view model is told to stop.
        super.onStopTracking()
        autocompleteViewModel.stopTracking()
    }

    companion object {
        /**
         * Creates a new instance of [SearchAutocompleteFragment].
         *
         * @param source the [TrackingOrigin] from which the search is triggered
         */
        fun newInstance(
            source: TrackingOrigin?,
            isFromResults: Boolean
        ): SearchAutocompleteFragment {
            // Arguments are filled only when source is non-null; with a null source the bundle
            // stays empty and readArguments falls back to false, whatever isFromResults was.
            return SearchAutocompleteFragment().apply {
                arguments = Bundle().apply {
                    source?.let {
                        // This key must match the one read in readArguments.
                        putBoolean("isFromResults", isFromResults)
                        putSerializable("BaseTrackableFragment.extraSource", it)
                    }
                }
            }
        }
    }
}
