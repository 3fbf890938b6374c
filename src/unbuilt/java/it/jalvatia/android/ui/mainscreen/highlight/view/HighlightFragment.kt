/*
 * Runs the highlight tab of the main screen. It wires a recycler view, masthead, location
 * reminder, empty-state view and loading view to a HighlightViewModel. The lateinit factories are
 * combined in createViewModelFactory into one repository for the view model, so all of them must
 * be assigned before the view model is first read. UI state goes from uiState into handleState,
 * which switches between content, loading and empty views. One-shot events (routing, share menu,
 * notification settings, search) arrive through events. onFragmentVisible and onFragmentHidden
 * start and stop viewability tracking, the masthead, scroll offset handling and the shared refresh
 * subscription. The tracking source moves between arguments and saved state under a single bundle
 * key.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.melretec.core.sftracker.TrackingSource
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.HighlightSessionIdentifier
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.data.remote.coroutines.RemoteDataSource
import it.jalvatia.android.databinding.FragmentHighlightBinding
import it.jalvatia.android.router.NavigationRouterFactory
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.base.fragment.utils.launchDelayed
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.customviews.MastheadView
import it.jalvatia.android.ui.common.customviews.ScrollOffsetController
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.EmptyStateType
import it.jalvatia.android.ui.common.repositories.coroutines.CategoryRepository
import it.jalvatia.android.ui.common.repositories.coroutines.OffersRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RemoteRepository
import it.jalvatia.android.ui.common.repositories.coroutines.StoriesRepository
import it.jalvatia.android.ui.common.repositories.coroutines.SyncRepository
import it.jalvatia.android.ui.flyergibs.coroutines.FlyerGibsRepository
import it.jalvatia.android.ui.mainscreen.MainActivity
import it.jalvatia.android.ui.mainscreen.adapter.MainScreenAdapter
import it.jalvatia.android.ui.mainscreen.adapter.createMainScreenAdapter
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.ContentRefreshRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightRemoteDataSource
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.utils.createGridLayoutManager
import it.jalvatia.android.ui.mainscreen.highlight.view.utils.setupHighlightRecyclerView
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.HighlightViewModel
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.HighlightViewModel.Event
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.HighlightViewModel.State
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.flyerhighlight.createFlyerHighlightRepository
import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel
import it.jalvatia.android.ui.search.activity.SearchIntentBuilder
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.coroutines.mainDispatcher
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.openNotificationSettings
import it.jalvatia.android.utils.ext.orDefault
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.intent.createAllStoriesIntent
import it.jalvatia.android.utils.viewability.ViewabilityTracker
import it.jalvatia.android.utils.viewability.createViewabilityData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HighlightFragment : BaseComponentFragment(), ComposedAdapter.ComposedItemListener {
    /**
     * This and the other lateinit fields below are assigned from outside the class. Reading any of
     * them before assignment throws UninitializedPropertyAccessException. Most are read only once,
     * when the view model is first created.
     */
    lateinit var preferences: PermissionDeniedChecker

    lateinit var screenRepository: TabletDetector

    lateinit var endpoint: SegmentImageEndpoint

    lateinit var deviceInfo: DeviceInfo

    lateinit var endpointSettings: EndpointClient

    lateinit var syncFactory: SyncRepository.Factory

    lateinit var repositoryFactory: CategoryRepository.Factory

    lateinit var contentFactory: OffersRepository.Factory

    lateinit var cacheFactory: StoriesRepository.Factory

    lateinit var flyerGibsFactory: FlyerGibsRepository.Factory

    lateinit var flyerHighlightFactory: DefaultHighlightRepository.Factory

    lateinit var highlightFactory: HighlightRepository.Factory

    lateinit var remoteDataSourceFactory: RemoteDataSource.Factory

    lateinit var viewModelFactory: HighlightViewModel.Factory

    lateinit var contentRepositoryFactory: ContentRefreshRepository.Factory

    lateinit var dataFactory: HighlightRemoteDataSource.Factory

    lateinit var remoteRepositoryFactory: RemoteRepository.Factory

    lateinit var routerFactory: NavigationRouterFactory

    /**
     * Replaced in onCreate. It is passed to the repository only when the view model is created, so
     * later changes do not reach the repository.
     */
    private var trackingSource: TrackingSource = UnknownSession

    /**
     * Activity-scoped, so it is the same instance for every fragment of that MainActivity. It is
     * null under any other host; in that case clicks are not reported, no shared state is passed
     * and no refresh events are collected.
     */
    private val sharedModel by lazy {
        if (activity is MainActivity) {
            ViewModelProvider(activity as MainActivity).get(SharedViewModel::class.java)
        } else {
            null
        }
    }

    /**
     * The factory lambda runs only when no view model exists yet for this fragment's store. That
     * happens after onCreate has restored trackingSource.
     */
    private val highlightViewModel: HighlightViewModel by viewModels { createViewModelFactory() }

    /**
     * Like the other binding-based lazies, this must first be read between onCreateView and
     * onDestroyView, because binding throws while _binding is null.
     */
    private val recyclerView by lazy { binding.recyclerView }

    private val masthead by lazy { binding.masthead }

    private val locationReminderView by lazy { binding.locationReminder }

    /**
     * Ties the scroll offset of the recycler view to the location reminder and masthead. Created
     * on first use, which needs viewLifecycleOwner to exist.
     */
    private val scrollOffsetController by lazy {
        ScrollOffsetController.create(recyclerView, viewLifecycleOwner.lifecycleScope)
            .attach(locationReminderView, masthead)
    }

    /**
     * Retry goes back through the view model's onViewCreated, the same entry point as the first
     * load.
     */
    private val emptyState by lazy {
        binding.emptyState.apply {
            setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
                override fun onRetryClick(view: View) {
                    highlightViewModel.onViewCreated()
                }
            })
        }
    }

    private val loadingContainer by lazy { binding.loadingLayout.loadingContainer }

    private val sessionIdentifier by lazy { HighlightSessionIdentifier }

    private val glide by lazy { Glide.with(this) }

    /**
     * Falls back to -1 when there is no current category. It is evaluated once, so a later
     * category change does not update it.
     */
    private val categoryId by lazy {
        SessionManager.currentCategory().value?.id ?: -1
    }

    private val router by lazy {
        routerFactory.createRouter(requireContext())
    }

    private var _binding: FragmentHighlightBinding? = null
    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private var adapter: MainScreenAdapter? = null

    /**
     * Set once by onContentShown so the masthead and reminder start only a single time.
     */
    private var isContentShown: Boolean = false

    private var viewabilityTracker: ViewabilityTracker? = null
    /**
     * Holds the shared refresh subscription while the fragment is visible. onFragmentHidden
     * cancels it.
     */
    private var modelCollectJob: Job? = null

    /**
     * The shared model hears only about non-null resources, but the view model receives every
     * click, null included.
     */
    override fun onClick(
        resource: IGenericResource?
    ) {
        if (resource != null) {
            sharedModel?.onContentClicked()
        }

        highlightViewModel.onItemClick(
            resource, HighlightSessionIdentifier
        )
    }

    override fun onLongClick(resource: IGenericResource?) {
        highlightViewModel.onItemLongClick(resource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads highlightViewModel, because createViewModelFactory
        // captures trackingSource.
        restoreTrackingSource(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHighlightBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that newInstance writes and readTrackingSource reads, so a recreated fragment
        // keeps its source.
        outState.putSerializable("BaseTrackableFragment.extraSource", trackingSource)
    }

    /**
     * The adapter is created before state collection starts, so a Content state always has an
     * adapter to receive items. The view model's onViewCreated then starts the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView(view.context)

        observeHighlightState()
        collectLifecycleEvents()
        highlightViewModel.onViewCreated()
    }

    /**
     * Pauses tracking and the masthead. It cancels the refresh subscription so a hidden tab
     * ignores shared refresh events, and tells the view model whether the location reminder was
     * showing.
     */
    override fun onFragmentHidden() {
        viewabilityTracker?.onPause()
        scrollOffsetController.stop()
        masthead.lifecycle.onPause()

        modelCollectJob?.cancel()
        highlightViewModel.onHide(locationReminderView.isVisible)

        super.onFragmentHidden()
    }

    /**
     * Mirrors onFragmentHidden. The refresh subscription is recreated on each visible call and
     * replaces the job reference.
     */
    override fun onFragmentVisible() {
        registerViewability()
        masthead.lifecycle.onResume()
        scrollOffsetController.start()
        observeSharedModel()

        super.onFragmentVisible()
    }

    override fun getFragmentKey(): HighlightViewModel {
        return highlightViewModel
    }

    /**
     * On first creation the source comes from the arguments set by newInstance; after recreation
     * it comes from saved state. orDefault covers a missing or mistyped entry.
     */
    private fun restoreTrackingSource(savedInstanceState: Bundle?) {
        trackingSource = if (savedInstanceState == null) {
            arguments?.let { readTrackingSource(it) }.orDefault()
        } else {
            readTrackingSource(savedInstanceState).orDefault()
        }
    }

    private fun readTrackingSource(bundle: Bundle): TrackingSource? {
        // From API 33 the typed getSerializable is used. Older versions cast with as?, which
        // yields null when the stored value is not a TrackingSource.
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("BaseTrackableFragment.extraSource", TrackingSource::class.java)
        } else {
            bundle.getSerializable("BaseTrackableFragment.extraSource") as? TrackingSource
        }
    }

    /**
     * The two lambdas let the repository refresh or reset the masthead. requireContext throws if
     * the fragment is not attached.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val repository = createFlyerHighlightRepository(
            highlightFactory,
            contentRepositoryFactory,
            dataFactory,
            flyerHighlightFactory,
            repositoryFactory,
            remoteDataSourceFactory,
            contentFactory,
            syncFactory,
            flyerGibsFactory,
            cacheFactory,
            remoteRepositoryFactory,
            requireContext(),
            { refreshMasthead() },
            { resetMasthead() },
            trackingSource
        )
        // sharedState is null when the host is not MainActivity.
        return HighlightViewModel.provideFactory(viewModelFactory, sharedModel?.sharedState, repository, this)
    }

    private fun setupRecyclerView(context: Context) {
        val adapter = createMainScreenAdapter(
            recyclerView, this, glide, endpointSettings, endpoint, deviceInfo, preferences, screenRepository, lifecycleScope
        )
        val gridManager = createGridLayoutManager(context, adapter)

        setupHighlightRecyclerView(recyclerView, gridManager, adapter, context)

        viewabilityTracker = ViewabilityTracker(recyclerView, lifecycleScope).apply {
            onSetup(adapter)
        }

        val adapterCallbackLifecycle = adapter.lifecycleCallbacks
        // The adapter's callbacks follow the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(adapterCallbackLifecycle)

        this.adapter = adapter

        setupMasthead(masthead)
    }

    // The first time content is shown, the masthead and the location reminder are started.
    private fun onContentShown() {
        if (isContentShown) {
            return
        }
        lifecycle.addObserver(masthead.lifecycle)
        masthead.lifecycle.onResume()
        locationReminderView.start(viewLifecycleOwner.lifecycleScope)
        isContentShown = true
    }

    private fun resetMasthead() {
        masthead.reset()
    }

    private fun refreshMasthead() {
        masthead.refresh()
    }

    private fun observeHighlightState() {
        // Scoped to the view lifecycle, so collection stops below STARTED, restarts on the next
        // start, and ends with the view.
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher()) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                highlightViewModel.uiState.collect { state ->
                    handleState(state)
                }
            }
        }
    }

    private fun handleState(state: State) {
        when (state) {
            is State.Content -> {
                adapter?.submitItems(state.items)
                emptyState.hide()
                loadingContainer.hide()
                recyclerView.show()
                // Jumps back to the top when new content arrives after the user has scrolled, for
                // example after a refresh.
                if (recyclerView.hasScrolled()) {
                    recyclerView.scrollToItem(0)
                }
                onContentShown()
            }
            State.Empty -> showEmptyState(EmptyStateType.EMPTY_STATE_NO_CONTENT)
            State.Loading -> {
                emptyState.hide()
                recyclerView.hide()
                loadingContainer.show()
            }
            State.Disconnected -> showEmptyState(EmptyStateType.EMPTY_STATE_DISCONNECTED)
            // Errors show the same no-content empty state as an empty result.
            State.Error -> showEmptyState(EmptyStateType.EMPTY_STATE_NO_CONTENT)
        }
    }

    private fun collectLifecycleEvents() {
        // Runs in the fragment's lifecycleScope without repeatOnLifecycle. Events are therefore
        // handled while the view is stopped, until the fragment itself is destroyed.
        lifecycleScope.launch {
            highlightViewModel.events.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.Route -> handleRouteEvent(event)
            is Event.Dialog -> handleDialogEvent(event)
            // context is null-safe here, so nothing opens when the fragment is detached.
            Event.OpenNotificationSettings -> context?.openNotificationSettings()
            Event.OpenSearch -> SearchIntentBuilder()
                .withContext(requireContext())
                .withSessionIdentifier(sessionIdentifier)
                .focusSearch()
                .start()
        }
    }

    private fun handleDialogEvent(event: Event.Dialog) {
        // The share menu is shown only under a BaseActivity; under any other host the event is
        // dropped.
        when (val activity = activity) {
            is BaseActivity -> activity.showShareMenu(recyclerView, event.text)
        }
    }

    private fun handleRouteEvent(event: Event.Route) {
        // Story groups open the all-stories screen for the current category; if there is no
        // current category, nothing opens. All other items go through the router with the cached
        // categoryId.
        if (event.item is StoryGroup) {
            SessionManager.currentCategory().value?.let {
                startActivity(
                    createAllStoriesIntent(
                        it,
                        requireContext(),
                        (event.item as StoryGroup).id,
                        event.origin
                    )
                )
            }
        } else {
            router.route(
                requireContext(),
                event.item,
                event.origin,
                categoryId,
                lifecycleScope
            )
        }
    }

    private fun setupMasthead(masthead: MastheadView) {
        // The scope comes from the view lifecycle, so the masthead's work is bound to the current
        // view.
        masthead.setScope(viewLifecycleOwner.lifecycleScope)
        lifecycle.addObserver(masthead.lifecycle)
        masthead.show(HighlightSessionIdentifier, section = "featured")
    }

    private fun observeSharedModel() {
        // Copied to a local so the null check smart-casts; the lazy delegate cannot be smart-cast
        // directly.
        val sharedModel = sharedModel
        // Each refresh event from the shared model triggers a reload of this view model.
        modelCollectJob = if (sharedModel != null) {
            lifecycleScope.launch {
                sharedModel.refreshEvents.collect {
                    highlightViewModel.refresh()
                }
            }
        } else {
            null
        }
    }

    private fun showEmptyState(type: EmptyStateType) {
        // Sets the type before showing the view, and hides the list and loading views so only one
        // of the three is visible.
        emptyState.setEmptyState(type)
        recyclerView.hide()
        loadingContainer.hide()
        emptyState.show()
    }

    private fun registerViewability() {
        // Runs through launchDelayed rather than immediately. The data carries this session
        // identifier and the cached categoryId.
        launchDelayed {
            val data = createViewabilityData(sessionIdentifier, categoryId, -1)

            viewabilityTracker?.updateViewability(data)
        }
    }

    companion object {

        /**
         * Stores the source in the arguments under the key that restoreTrackingSource reads when
         * no saved state exists.
         */
        fun newInstance(trackingSource: TrackingSource): HighlightFragment {
            return HighlightFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("BaseTrackableFragment.extraSource", trackingSource)
                }
            }
        }
    }
}
