/*
 * Shows the flyers of one category in a grid, with a masthead above it, loading and empty states,
 * and a Compose bottom sheet. onCreate restores the category and tracking source from the
 * arguments or from saved state. The lazy view model is built from those two values and from an
 * activity-scoped SharedViewModel. onViewCreated wires the adapter, masthead and sheet, then
 * starts collectors that map the view model's content states, one-shot UI actions and Bluetooth
 * states to views and navigation. onFragmentVisible and onFragmentHidden start and stop
 * viewability, refresh collection, scroll tracking and the masthead lifecycle as a pair.
 */
package it.jalvatia.android.ui.flyerbycategory

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.AnonymousIdentifier
import com.melretec.sftracker.dvc.session.identifiers.LoggedIdentifier
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.data.remote.coroutines.RemoteDataSource
import it.jalvatia.android.databinding.FragmentFlyersByCategoryBinding
import it.jalvatia.android.router.NavigationRouterFactory
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.base.fragment.utils.FragmentUtils
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.customviews.ScrollOffsetController
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.common.repositories.coroutines.FavouritesRepository
import it.jalvatia.android.ui.common.repositories.coroutines.FlyerRepository
import it.jalvatia.android.ui.common.repositories.coroutines.ResourcesRepository
import it.jalvatia.android.ui.common.repositories.coroutines.SearchRepository
import it.jalvatia.android.ui.common.repositories.coroutines.StoresRepository
import it.jalvatia.android.ui.flyerbycategory.view.composable.FlyersByCategoryBottomSheet
import it.jalvatia.android.ui.flyerbycategory.viewmodel.FlyerByCategoryViewModel
import it.jalvatia.android.ui.flyerbycategory.viewmodel.createHighlightViewModel
import it.jalvatia.android.ui.flyergibs.coroutines.GibsRepository
import it.jalvatia.android.ui.mainscreen.MainActivity
import it.jalvatia.android.ui.mainscreen.adapter.MainScreenAdapter
import it.jalvatia.android.ui.mainscreen.adapter.createMainScreenAdapter
import it.jalvatia.android.ui.mainscreen.bluetooth.BluetoothActivityIntentBuilder
import it.jalvatia.android.ui.mainscreen.bluetooth.utils.BluetoothState
import it.jalvatia.android.ui.mainscreen.highlight.data.HighlightRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightViewModel
import it.jalvatia.android.ui.mainscreen.highlight.view.utils.createGridLayoutManager
import it.jalvatia.android.ui.mainscreen.highlight.view.utils.setupRecyclerView
import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel
import it.jalvatia.android.ui.search.activity.SearchActivityIntentBuilder
import it.jalvatia.android.utils.AppSettings
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfoProvider
import it.jalvatia.android.utils.endpoint.domain.EndpointConfig
import it.jalvatia.android.utils.endpoint.domain.EndpointProvider
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.orDefault
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showGenericError
import it.jalvatia.android.utils.intent.StoriesIntentFactory
import it.jalvatia.android.utils.viewability.ViewabilityHelper
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FlyersByCategoryFragment : BaseFlyersByCategoryFragment(), ComposedAdapter.ComposedItemListener {

    /**
     * Nulled in onDestroyView, so the binding!! accesses below are only valid between onCreateView
     * and onDestroyView.
     */
    private var binding: FragmentFlyersByCategoryBinding? = null
    private var viewabilityTracker: ViewabilityTracker2? = null
    private var category: Category? = null
    private var flyersAdapter: MainScreenAdapter? = null
    /**
     * Stays UnknownSession until restoreArguments runs in onCreate, and it is then saved back
     * under KEY_SOURCE in onSaveInstanceState.
     */
    private var trackingSource: TrackingOrigin = UnknownSession
    /**
     * Holds the refresh collector started in observeRefreshes, so that onFragmentHidden can cancel
     * it and a later onFragmentVisible does not stack a second collector.
     */
    private var observeJob: Job? = null

    /**
     * Computed once, on first access, from trackingSource. It must not be read before onCreate has
     * restored the source, or the initial UnknownSession value would be fixed as not logged in.
     */
    private val isLoggedIn by lazy { trackingSource is LoggedIdentifier }
    /**
     * Maps the restored source onto one of two identifiers and never yields UnknownSession. A
     * logged-in source gives LoggedIdentifier and any other source gives AnonymousIdentifier.
     */
    private val sessionTracker: TrackingOrigin by lazy {
        if (isLoggedIn) LoggedIdentifier else AnonymousIdentifier
    }
    private val navigationRouter by lazy { router.create(requireContext()) }

    // Views are resolved once from the binding and cached
    private val loadingContainer by lazy { binding!!.loadingContainer.root }
    private val recyclerView by lazy { binding!!.recyclerView }
    private val masthead by lazy { binding!!.mastheadView }
    private val emptyStateView by lazy { binding!!.emptyStateView }
    private val glideRequests by lazy { Glide.with(this) }
    /**
     * Created on the first onFragmentVisible call and bound to the view lifecycle's scope, after
     * which it is attached to the masthead so that scrolling the list drives the masthead offset.
     */
    private val scrollOffsetController by lazy {
        ScrollOffsetController.create(recyclerView, viewLifecycleOwner.lifecycleScope).attachTo(masthead)
    }

    @Inject
    lateinit var storesRepositoryFactory: StoresRepository.Factory

    @Inject
    lateinit var viewModelFactory: FlyerByCategoryViewModel.Factory

    @Inject
    lateinit var endpointProvider: EndpointProvider

    @Inject
    lateinit var endpointConfig: EndpointConfig

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var screenRepository: TabletDetector

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var router: NavigationRouterFactory

    @Inject
    lateinit var highlightViewModelFactory: HighlightViewModel.Factory

    @Inject
    lateinit var highlightRepositoryFactory: HighlightRepository.Factory

    @Inject
    lateinit var flyerRepositoryFactory: FlyerRepository.Factory

    @Inject
    lateinit var remoteDataSource: RemoteDataSource.Factory

    @Inject
    lateinit var searchRepositoryFactory: SearchRepository.Factory

    @Inject
    lateinit var favouritesRepositoryFactory: FavouritesRepository.Factory

    @Inject
    lateinit var gibsRepositoryFactory: GibsRepository.Factory

    @Inject
    lateinit var repositoryFactory: ResourcesRepository.Factory

    /**
     * Shares a view model with the host activity. Under MainActivity it exists only for logged-in
     * sessions, under FlyersCategoryActivity it always exists, and for any other host it is null,
     * which disables refresh observation, ad resuming and the tracking flow.
     */
    private val sharedViewModel: SharedViewModel? by lazy {
        when {
            activity is MainActivity && isLoggedIn -> {
                ViewModelProvider(activity as MainActivity).get(SharedViewModel::class.java)
            }

            activity is FlyersCategoryActivity -> {
                ViewModelProvider(activity as FlyersCategoryActivity).get(SharedViewModel::class.java)
            }

            else -> {
                null
            }
        }
    }

    /**
     * The factory lambda runs on first access, after onCreate, so it captures the restored
     * trackingSource and category. The masthead expand and collapse callbacks let the highlight
     * logic drive the masthead view.
     */
    private val viewModel by viewModels<FlyerByCategoryViewModel> {
        val highlightViewModel = createHighlightViewModel(
            highlightViewModelFactory,
            highlightRepositoryFactory,
            flyerRepositoryFactory,
            remoteDataSource,
            searchRepositoryFactory,
            favouritesRepositoryFactory,
            gibsRepositoryFactory,
            repositoryFactory,
            storesRepositoryFactory,
            requireContext(),
            { expandMasthead() },
            { collapseMasthead() },
            trackingSource,
            category,
        )
        // When there is no shared view model, a null tracking flow is passed to the factory.
        FlyerByCategoryViewModel.provideFactory(viewModelFactory, sharedViewModel?.trackingFlow, highlightViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads viewModel, isLoggedIn or sessionTracker, because all
        // three capture the restored values once.
        restoreArguments(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFlyersByCategoryBinding.inflate(inflater, container, false)
        // The options menu is requested only for logged-in sessions.
        setHasOptionsMenu(isLoggedIn)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler(view.context)
        observeFlyers()
        observeUiEvents()
        observeSharedViewModel()
        // Runs after the collectors above are started, so the first states the view model emits
        // for this category are already being observed.
        viewModel.selectCategory(category, isLoggedIn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the same keys that newInstance writes, so restoreArguments can read them back from
        // either bundle.
        outState.putParcelable(KEY_CATEGORY, category)
        outState.putSerializable(KEY_SOURCE, trackingSource)
    }

    /** items click **/
    override fun onClick(resource: IGenericResource?) {
        // Same mapping as sessionTracker: a logged-in session gives LoggedIdentifier and anything
        // else gives AnonymousIdentifier.
        val trackingOrigin: TrackingOrigin = if (isLoggedIn) LoggedIdentifier else AnonymousIdentifier
        viewModel.onResourceClicked(resource, trackingOrigin, isLoggedIn)

        // Ads are resumed only for a real resource. The view model is still told about null
        // clicks.
        if(resource != null) {sharedViewModel?.resumeAds()}
    }

    override fun onLongClick(resource: IGenericResource?) {
        viewModel.onResourceLongPressed(resource)
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Each visibility restarts viewability, refresh observation, view model tracking, masthead
        // resumption and scroll offset tracking. onFragmentHidden undoes these steps.
        setupViewability()
        observeRefreshes()
        viewModel.startTracking()
        masthead.lifecycle.resume()
        scrollOffsetController.start()
    }

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        viewabilityTracker?.release()
        // Cancelling here pairs with the launch in observeRefreshes, so refreshes are ignored
        // while the fragment is hidden.
        observeJob?.cancel()
        scrollOffsetController.stop()
        masthead.lifecycle.pause()
    }

    override fun provideViewModel(): FlyerByCategoryViewModel = viewModel

    /**
     * Saved state takes precedence once it exists, and the arguments are only read on the first
     * creation. On API 33 and above the typed getters are used. Below that the deprecated getters
     * are used with a safe cast, so a value of the wrong type becomes null.
     */
    private fun restoreArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val source = if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getSerializable(
                    KEY_SOURCE,
                    TrackingOrigin::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(KEY_SOURCE) as? TrackingOrigin?
            }

            // A missing or mistyped source is replaced by orDefault() rather than staying null.
            trackingSource = source.orDefault()

            category = if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getParcelable(
                    KEY_CATEGORY,
                    Category::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable(KEY_CATEGORY) as? Category?
            }
        } else {
            val source = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(
                    KEY_SOURCE,
                    TrackingOrigin::class.java
                )
            } else {
                @Suppress("DEPRECATION") savedInstanceState.getSerializable(
                    KEY_SOURCE
                ) as? TrackingOrigin?
            }
            trackingSource = source.orDefault()
            category = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable(
                    KEY_CATEGORY,
                    Category::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable(KEY_CATEGORY) as? Category?
            }
        }
    }

    private fun setupRecycler(context: Context) {
        val adapter = createMainScreenAdapter(
            recyclerView,
            this,
            glideRequests,
            endpointProvider,
            endpointConfig,
            deviceInfoProvider,
            appSettings,
            screenRepository,
            lifecycleScope,
        )
        // The adapter's lifecycle callbacks follow the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(adapter.getLifecycleCallbacks())

        val layoutManager = createGridLayoutManager(context, adapter)
        recyclerView.setupRecyclerView(layoutManager, adapter, context)
        // The tracker observes the recycler and adapter. It is released on hide and given a new
        // UTM on each show through setupViewability.
        val tracker = ViewabilityTracker2(recyclerView, lifecycleScope)
        tracker.attachAdapter(adapter)
        viewabilityTracker = tracker
        flyersAdapter = adapter

        // The masthead gets the view-lifecycle scope for its coroutines, while its own lifecycle
        // follows the fragment lifecycle and is also paused and resumed on visibility changes.
        masthead.setScope(viewLifecycleOwner.lifecycleScope)
        lifecycle.addObserver(masthead.lifecycle)
        masthead.show(
            trackingSource = sessionTracker,
            category = category,
        )

        setupComposeContent()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setupComposeContent() {
        binding!!.composeView.setContent {
            // Skipping the partially expanded state means hide() takes the sheet straight from
            // expanded to hidden.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val uiState = viewModel.bottomSheetState.collectAsState()
            val scope = rememberCoroutineScope()
            // Visibility follows the view model's isVisible flag. A slide offset of it means one
            // full height, so the sheet enters upward from below and exits by sliding up.
            AnimatedVisibility(
                visible = uiState.value.isVisible,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { -it }),
            ) {
                FlyersByCategoryBottomSheet(
                    sheetState = sheetState,
                    state = uiState.value,
                    onOptionSelected = { option ->
                        scope.launch {
                            // The sheet hides before the view model is notified, so the selection
                            // is reported only after the hide animation completes.
                            sheetState.hide()
                            viewModel.onSheetOptionSelected(option)
                        }
                    },
                    onDismiss = {
                        scope.launch {
                            sheetState.hide()
                            viewModel.onSheetDismissed()
                        }
                    },
                )
            }
        }
    }

    private fun observeFlyers() {
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.main()) {
            // Collection stops when the view drops below STARTED and restarts from the current
            // state when it becomes STARTED again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contentState.collect { state ->
                    when (state) {
                        is FlyerByCategoryViewModel.UiState.Content -> {
                            flyersAdapter?.submitItems(state.resources)
                            emptyStateView.hide()
                            loadingContainer.hide()
                            recyclerView.show()
                            // Scrolls back to position 0 only when the list already shows its top,
                            // so newly inserted items above do not leave the user partway down.
                            if (recyclerView.atTop) recyclerView.scrollToPosition(0)
                        }

                        FlyerByCategoryViewModel.UiState.NoContent -> {
                            showEmptyState(EmptyStates.Type.EMPTY_STATE_NO_CONTENT)
                        }

                        FlyerByCategoryViewModel.UiState.Loading -> {
                            emptyStateView.hide()
                            recyclerView.hide()
                            loadingContainer.show()
                        }

                        FlyerByCategoryViewModel.UiState.NoConnection -> {
                            showEmptyState(EmptyStates.Type.EMPTY_STATE_DISCONNECTED)
                        }

                        // Errors reuse the no-content empty state. Only NoConnection gets the
                        // disconnected variant.
                        FlyerByCategoryViewModel.UiState.Error -> {
                            showEmptyState(EmptyStates.Type.EMPTY_STATE_NO_CONTENT)
                        }
                    }
                }
            }
        }
    }

    private fun observeUiEvents() {
        // Collected in the fragment's lifecycleScope without repeatOnLifecycle, so actions are
        // handled whenever the fragment itself is alive.
        lifecycleScope.launch {
            viewModel.uiActions.collect { event ->
                when (event) {
                    is FlyerByCategoryViewModel.UiAction.Click -> handleItemClick(event)
                    is FlyerByCategoryViewModel.UiAction.LongPress -> showShareSheet(event.shareLink)
                    // context? skips the error when the fragment is detached.
                    FlyerByCategoryViewModel.UiAction.ErrorAction -> context?.showGenericError()
                    FlyerByCategoryViewModel.UiAction.OpenSearch -> SearchActivityIntentBuilder()
                        .context(requireContext())
                        .trackingSource(sessionTracker)
                        .withKeyboard()
                        .start()
                }
            }
        }
    }

    /**
     * Despite its name, this reacts to the view model's bluetoothActions. Both SHOW states open
     * the Bluetooth settings screen, and they differ only in whether the sheet is shown or hidden
     * first.
     */
    private fun observeSharedViewModel() {
        lifecycleScope.launch {
            viewModel.bluetoothActions.collect { state ->
                when (state) {
                    BluetoothState.SHOW_FIRST_TIME -> {
                        viewModel.showBluetoothSheet()
                        openBluetoothSettings()
                    }

                    BluetoothState.SHOW_NEXT_TIME -> {
                        viewModel.hideBluetoothSheet()
                        openBluetoothSettings()
                    }

                    BluetoothState.NOT_SHOW -> Unit
                }
            }
        }
    }

    private fun observeRefreshes() {
        // When sharedViewModel is null, observeJob becomes null and nothing is collected. Every
        // refresh reloads only the masthead.
        observeJob = sharedViewModel?.let { shared ->
            lifecycleScope.launch {
                shared.getRefreshes().collect {
                    viewModel.reloadMasthead()
                }
            }
        }
    }

    private fun showShareSheet(shareLink: String) {
        val currentActivity = activity
        // The share sheet is shown only when the host is a BaseActivity. Otherwise the long press
        // has no visible effect.
        if (currentActivity is BaseActivity) {
            currentActivity.showShareSheet(recyclerView, shareLink)
        }
    }

    private fun handleItemClick(event: FlyerByCategoryViewModel.UiAction.Click) {
        // A story group opens the stories screen for the current category and is ignored when
        // there is no category. Every other resource goes through the navigation router.
        if (event.resource is StoryGroup) {
            category?.let { storyCategory ->
                startActivity(
                    StoriesIntentFactory.createAllStoriesIntent(
                        category = storyCategory,
                        context = requireContext(),
                        storyGroupId = (event.resource as StoryGroup).id,
                        sortOrder = event.sortOrder,
                    )
                )
            }
        } else {
            // Without a category, the router receives -1 as the category id. For example, a null
            // category passes categoryId = -1.
            val id = category?.id ?: -1
            navigationRouter.handle(
                context = requireContext(),
                resource = event.resource,
                position = event.sortOrder,
                categoryId = id,
                scope = lifecycleScope,
                trackingSource = event.source,
            )
        }
    }

    private fun showEmptyState(state: EmptyStates.Type) {
        emptyStateView.apply {
            setEmptyState(state)
            // Retry repeats the same selectCategory call made in onViewCreated, using the current
            // category and login flag.
            setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
                override fun onRetry(view: View) {
                    viewModel.selectCategory(category, isLoggedIn)
                }
            })
        }

        recyclerView.hide()
        loadingContainer.hide()
        emptyStateView.show()
    }

    private fun setupViewability() {
        // Runs after a delay. The UTM uses the session identifier, the category id (or -1 when
        // there is none) and -1 as its last argument.
        FragmentUtils.launchDelayed(this) {
            val utm = ViewabilityHelper.create(sessionTracker, category?.id ?: -1, -1)
            viewabilityTracker?.updateViewabilityOf(utm)
        }
    }

    private fun openBluetoothSettings() {
        // Unlike the other launches, this uses the raw restored trackingSource, which may be
        // UnknownSession or another value, rather than sessionTracker.
        val intent = BluetoothActivityIntentBuilder()
            .context(requireActivity())
            .trackingSource(trackingSource)
            .enterAnimation(android.R.anim.fade_in)
            .exitAnimation(android.R.anim.fade_out)
            .build()
        requireActivity().startActivity(intent)
    }

    private fun expandMasthead() {
        masthead.expand()
    }

    private fun collapseMasthead() {
        masthead.collapse()
    }

    companion object {
        /**
         * Read back by restoreArguments from both the arguments and the saved state.
         */
        private const val KEY_CATEGORY =
            "FlyersByCategoryFragment.category"

        private const val KEY_SOURCE =
            "BaseTrackableFragment.extraSource"

        /**
         * Builds the fragment with its arguments bundle. The category may be null, in which case
         * story clicks are ignored and -1 is used as the category id.
         */
        fun newInstance(
            category: Category?,
            source: TrackingOrigin,
        ): FlyersByCategoryFragment {
            val fragment = FlyersByCategoryFragment()
            val arguments = Bundle()
            arguments.putParcelable(KEY_CATEGORY, category)
            arguments.putSerializable(KEY_SOURCE, source)
            fragment.arguments = arguments
            return fragment
        }
    }
}
