/*
 * Shows the retailer-details screen: a paged grid of content for one retailer, built from the
 * retailer passed into newInstance. The retailer is read in onCreate and feeds the lazily built
 * RetailerDetailsViewModel, whose contentState flow switches between progress, grid and
 * empty-state views. Its highlightEvents flow drives navigation, the share menu and error toasts.
 * onViewCreated wires the adapter and viewability tracker before starting both collectors and the
 * first load, while the fragment start, stop and resume callbacks are forwarded to the view model
 * and the tracker.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melretec.sftracker.dvc.playlist.PlaylistTracker
import com.melretec.sftracker.dvc.session.identifiers.IdentifierI
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.databinding.FragmentRetailerDetailsBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.router.NavigationRouterFactory
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.base.fragment.utils.FragmentUtils
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.common.home.createHomeRepository
import it.jalvatia.android.ui.common.repositories.coroutines.HomeRepository
import it.jalvatia.android.ui.common.repositories.coroutines.HomeViewModelProvider
import it.jalvatia.android.ui.common.repositories.coroutines.OffersRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RemoteRepository
import it.jalvatia.android.ui.common.repositories.coroutines.SyncRepository
import it.jalvatia.android.ui.flyergibs.coroutines.FlyerGibsRepository
import it.jalvatia.android.ui.mainscreen.adapter.MainScreenAdapter
import it.jalvatia.android.ui.mainscreen.adapter.createMainScreenAdapter
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightViewModelFactory
import it.jalvatia.android.ui.mainscreen.highlight.view.utils.HighlightGridUtils
import it.jalvatia.android.ui.search.retailerdetails.decoration.RetailerDetailsItemDecoration
import it.jalvatia.android.ui.search.retailerdetails.viewmodel.RetailerDetailsViewModel
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showGenericError
import it.jalvatia.android.utils.viewability.ViewabilityHelper
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class RetailerDetailsFragment : BaseFragment(), ComposedAdapter.ComposedItemListener {

    companion object {
        private val TAG = RetailerDetailsFragment::class.java.simpleName
        /**
         * Built from the simple class name, so the key reads "RetailerDetailsFragment.retailer";
         * it is used both when writing arguments and when reading them back.
         */
        private val RETAILER_KEY = "$TAG.retailer"

        fun newInstance(retailer: Retailer?): RetailerDetailsFragment {
            val fragment = RetailerDetailsFragment()
            // With a null retailer no arguments Bundle is set, so readRetailerArgument later finds
            // nothing and retailer stays null.
            retailer?.let {
                val args = Bundle().apply {
                    putParcelable(RETAILER_KEY, it)
                }
                fragment.arguments = args
            }
            return fragment
        }
    }

    private val activityHost by lazy { activity as ActivityHost }

    private val repository by lazy { createRepository() }

    private var retailer: Retailer? = null

    /**
     * Created on first access with whatever retailer holds then, so readRetailerArgument must run
     * before anything touches viewModel; a later change to retailer does not reach an existing
     * view model.
     */
    private val viewModel by viewModels<RetailerDetailsViewModel> {
        RetailerDetailsViewModel.create(
            factory = viewModelFactory,
            retailer = retailer,
            highlightViewModelFactory = highlightViewModelFactory.create(repository),
            activityHost = activityHost,
            activity = requireActivity()
        )
    }

    private var binding: FragmentRetailerDetailsBinding? = null

    private val emptyView: EmptyStateView by lazy {
        // The retry listener is attached the first time emptyView is used; a retry simply reruns
        // the initial load through the view model.
        binding!!.emptyState.also {
            it.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
                override fun onRetry(v: View?) {
                    viewModel.loadContent()
                }
            })
        }
    }

    private val progressView by lazy { binding!!.progress.progressContainer }
    private val recyclerView by lazy { binding!!.recyclerView }

    private var adapter: MainScreenAdapter? = null

    private var viewabilityTracker: ViewabilityTracker2? = null

    private val glide by lazy { Glide.with(this) }
    private val router by lazy { routerFactory.createRouter(requireContext()) }

    @Inject
    lateinit var repositoryBuilder: HomeViewModelProvider.Builder

    @Inject
    lateinit var itemRepositoryBuilder: SyncRepository.Builder

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var deviceSettings: PermissionDeniedChecker

    @Inject
    lateinit var flyergibsRepositoryBuilder: FlyerGibsRepository.Builder

    @Inject
    lateinit var retailerRepositoryBuilder: OffersRepository.Builder

    @Inject
    lateinit var repositoryFactory: RemoteRepository.Builder

    @Inject
    lateinit var highlightViewModelFactory: HighlightViewModelFactory

    @Inject
    lateinit var viewModelFactory: RetailerDetailsViewModel.Factory

    @Inject
    lateinit var endpointProvider: EndpointClient

    @Inject
    lateinit var endpoint: SegmentImageEndpoint

    @Inject
    lateinit var screenSettings: TabletDetector

    @Inject
    lateinit var routerFactory: NavigationRouterFactory

    /**
     * Builds the HomeRepository from the injected builders; it needs a context, so it can only run
     * once the fragment is attached, which the lazy repository property ensures by deferring it
     * until the view model is created.
     */
    private fun createRepository(): HomeRepository {
        return createHomeRepository(
            context = requireContext(),
            remoteRepository = repositoryFactory,
            identifierInterceptor = IdentifierI,
            offersRepositoryFactory = retailerRepositoryBuilder,
            flyerGibsRepositoryFactory = flyergibsRepositoryBuilder,
            syncRepositoryFactory = itemRepositoryBuilder,
            remoteDataRepositoryFactory = repositoryBuilder,
            trackerBenchmark = PlaylistTracker.RETAILER
        )
    }

    private fun navigateTo(event: RetailerDetailsViewModel.HighlightEvent.Navigate) {
        // Passes -1 for utm and the fragment's lifecycleScope, so any work the router starts is
        // cancelled with the fragment.
        router.navigate(
            context = requireContext(),
            kid = event.kid,
            identifier = event.identifier,
            utm = -1,
            scope = lifecycleScope
        )
    }

    private fun showInfo(event: RetailerDetailsViewModel.HighlightEvent.Info) {
        (activity as? BaseActivity)?.showShareMenu(recyclerView, event.identifier)
    }

    private fun setupRecycler(context: Context) {
        // The same fragment is passed as the item listener, so grid clicks arrive in onClick and
        // onLongClick below.
        val newAdapter = createMainScreenAdapter(
            recyclerView = recyclerView,
            composedItemListener = this,
            glide = glide,
            endpointProvider = endpointProvider,
            endpoint = endpoint,
            deviceInfo = deviceInfo,
            deviceSettings = deviceSettings,
            tabletDetector = screenSettings,
            scope = lifecycleScope
        )

        // The grid layout manager is created from the adapter, so the adapter must exist before
        // it.
        val layoutManager =
            HighlightGridUtils.createGridLayoutManager(context = context, adapter = newAdapter)

        recyclerView.addScrollListener()

        HighlightGridUtils.setupRecyclerView(
            view = recyclerView,
            layoutManager = layoutManager,
            adapter = newAdapter,
            context = context
        )

        recyclerView.addItemDecoration(RetailerDetailsItemDecoration(resources = recyclerView.resources))

        // The lambda reads layoutManager.spanCount each time it is called rather than capturing a
        // fixed number, so a later change to the span count is picked up.
        newAdapter.setupGridListener(layoutManager)

        // The tracker watches the same RecyclerView and adapter; its UTM data is only filled in
        // later by updateViewability, and it is stopped in onFragmentStop.
        val viewabilityTracker2 = ViewabilityTracker2(view = recyclerView, scope = lifecycleScope)
        viewabilityTracker2.bindAdapter(newAdapter)
        this.viewabilityTracker = viewabilityTracker2

        // Registering the adapter's callbacks with the fragment lifecycle lets the adapter react
        // to lifecycle changes on its own.
        lifecycle.addObserver(newAdapter.lifecycleCallbacks)
        adapter = newAdapter
    }

    // Requests the next page once the list can no longer scroll down
    private fun RecyclerView.addScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // dy of 0 also passes, so a layout pass that reports no movement on a list too
                // short to scroll still asks for the next page.
                if (dy >= 0 && !recyclerView.canScrollVertically(1)) {
                    viewModel.loadNextPage()
                }
            }
        })
    }

    private fun MainScreenAdapter.setupGridListener(
        layoutManager: GridLayoutManager,
    ) {
        setSpanSizeListener { layoutManager.spanCount }
    }

    private fun collectHighlights() {
        // Collection runs in the fragment's lifecycleScope and ends when that scope is cancelled.
        lifecycleScope.launch {
            viewModel.highlightEvents.collect {
                when (it) {
                    is RetailerDetailsViewModel.HighlightEvent.Navigate -> navigateTo(it)
                    is RetailerDetailsViewModel.HighlightEvent.Info -> showInfo(it)
                    // context is null-checked, so an error arriving while the fragment is detached
                    // is dropped silently.
                    RetailerDetailsViewModel.HighlightEvent.GenericError -> context?.showGenericError()
                }
            }
        }
    }

    private fun collectContent() {
        lifecycleScope.launch {
            viewModel.contentState.collect { state ->
                when (state) {
                    // Each branch sets all three views so exactly one of progress, list or empty
                    // state is visible after any state.
                    RetailerDetailsViewModel.ContentState.Loading -> {
                        emptyView.hide()
                        recyclerView.hide()
                        progressView.show()
                    }
                    is RetailerDetailsViewModel.ContentState.Success -> {
                        // Items are handed to the adapter before the list is shown; if
                        // setupRecycler has not run, adapter is null and the items are skipped.
                        adapter?.submitItems(state.items)
                        emptyView.hide()
                        progressView.hide()
                        recyclerView.show()
                    }
                    RetailerDetailsViewModel.ContentState.NoContent -> {
                        showEmptyStateView(
                            state = EmptyStates.EmptyStateType.EMPTY_STATE_NO_CONTENT,
                            messageId = R.string.retailer_detail_flyer_empty_message
                        )
                    }
                    RetailerDetailsViewModel.ContentState.Disconnected -> {
                        // No message id is given here, so the empty view keeps whatever message it
                        // last had.
                        showEmptyStateView(
                            state = EmptyStates.EmptyStateType.EMPTY_STATE_DISCONNECTED
                        )
                    }
                }
            }
        }
    }

    private fun showEmptyStateView(
        state: EmptyStates.EmptyStateType, @StringRes messageId: Int? = null
    ) {
        emptyView.setEmptyState(state)
        // A null messageId leaves the current message text untouched, as the Disconnected case
        // relies on.
        if (messageId != null) {
            emptyView.setEmptyMessage(getString(messageId))
        }
        recyclerView.hide()
        progressView.hide()
        emptyView.show()
    }

    private fun readRetailerArgument(savedInstance: Bundle?) {
        // On a fresh start the retailer comes from the fragment arguments, otherwise only from the
        // saved state Bundle; a missing key or a non-Retailer value gives null through the safe
        // casts.
        retailer = (if (savedInstance == null) {
            arguments?.run {
                // From Android 13 the typed getParcelable is used; older versions use the
                // deprecated untyped call followed by a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(RETAILER_KEY, Retailer::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable<Parcelable>(RETAILER_KEY) as? Retailer
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstance.getParcelable(RETAILER_KEY, Retailer::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstance.getParcelable<Parcelable>(RETAILER_KEY) as? Retailer
            }
        }) as? Retailer
    }

    private fun updateViewability() {
        // The UTM data is built inside the delayed block, so it reads retailer and
        // viewabilityTracker as they are when the block runs; -1 is used for kid, and for
        // retailerId when there is no retailer.
        FragmentUtils.launchDelayed(this) {
            val utm = ViewabilityHelper.createUtmData(
                identifier = IdentifierI, kid = -1, retailerId = retailer?.retailerId ?: -1
            )
            viewabilityTracker?.updateUtm(utm)
        }
    }

    override fun onFragmentStart() {
        // Tracking data is refreshed before the view model hears about the start, and both happen
        // before the base class's handling.
        updateViewability()
        viewModel.onFragmentStart()
        super.onFragmentStart()
    }

    override fun onFragmentStop() {
        // Tracking is stopped first so no viewability is recorded after the fragment stops.
        viewabilityTracker?.stopTracking()
        viewModel.onFragmentStop()
        super.onFragmentStop()
    }

    override fun onClick(item: IGenericResource?) {
        // IdentifierI is passed with every click as the identifier.
        viewModel.onItemClick(item, IdentifierI)
    }

    override fun onLongClick(resource: IGenericResource?) {
        viewModel.onItemLongClick(resource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The toolbar is hidden and the retailer read before super.onCreate, so retailer is set
        // before the base class or the view model can use it.
        setToolbarVisible(andVisible = false)
        readRetailerArgument(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentRetailerDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super.onDestroyView stops the fragment from holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before collectContent so Success states have somewhere to put
        // their items, and the collectors start before loadContent so the states from the first
        // load are seen.
        setupRecycler(view.context)
        collectContent()
        collectHighlights()
        viewModel.loadContent()
    }

}
