/*
 * Shows cross-sell highlights for one flyer. The flyer and category are restored from arguments or
 * saved state in onCreate. onViewCreated builds a grid list with a masthead, starts collectors on
 * the highlight view model's flows and then asks it to load. Those flows switch between list,
 * progress and error views, show or hide a Compose banner, and trigger navigation, activity
 * messages or error toasts. The visibility-listener callbacks start and stop masthead scrolling,
 * viewability tracking and screen-visibility reporting, while onResume and onPause handle
 * screen-view tracking and banner dismissal.
 */
package it.jalvatia.android.ui.viewer.crossell

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.DvcCrossSellBanner
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import com.melretec.sftracker.dvc.session.identifiers.DvcTrackingDefaults
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.data.remote.coroutines.NativeAdRepository
import it.jalvatia.android.databinding.FragmentCrossSellBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.router.GenericResourceRouter
import it.jalvatia.android.router.NavigationRouterFactory
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.session.ProvidedSessionManager
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.base.fragment.utils.runWhenReady
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.customviews.MastheadView
import it.jalvatia.android.ui.common.customviews.ScrollOffsetController
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.common.layouts.DCRecyclerView
import it.jalvatia.android.ui.common.repositories.coroutines.RepositoryFactory
import it.jalvatia.android.ui.common.repositories.coroutines.ResourceRepository
import it.jalvatia.android.ui.mainscreen.adapter.MainScreenAdapter
import it.jalvatia.android.ui.mainscreen.adapter.createMainScreenAdapter
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.utils.HighlightGridUtils
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.crossell.CrossSellHighlightViewModel
import it.jalvatia.android.ui.viewer.crossell.ui.CrossSellEvolutionBanner
import it.jalvatia.android.ui.viewer.crossell.ui.CrossSellEvolutionViewModel
import it.jalvatia.android.ui.viewer.shared.action.ViewerAction
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.orDefault
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showErrorToast
import it.jalvatia.android.utils.lifecycle.WeakFragmentVisibilityTracker
import it.jalvatia.android.utils.lifecycle.WeakVisibilityListener
import it.jalvatia.android.utils.viewability.UtmData
import it.jalvatia.android.utils.viewability.ViewabilityHelper
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R
import kotlinx.coroutines.launch

class CrossSellFragment : BaseViewerFragment(), ComposedAdapter.ComposedItemListener, WeakVisibilityListener {
    /**
     * Read once from the arguments. API 33+ uses the typed getSerializable overload and older
     * versions use a safe cast. A missing or wrongly typed value falls back through orDefault.
     */
    private val trackingSource by lazy {
        arguments.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it?.getSerializable("BaseTrackableFragment.extraSource", TrackingOrigin::class.java)
            } else {
                it?.getSerializable("BaseTrackableFragment.extraSource") as? TrackingOrigin
            }
        }.orDefault()
    }

    private val sharedViewModel: SharedFlyerViewModel by activityViewModels()

    /**
     * None of these lateinit dependencies is assigned in this class, so each must be set before
     * first use. setupRecyclerView and the view model factory read them from onViewCreated onward,
     * and reading one unset throws UninitializedPropertyAccessException.
     */
    lateinit var repository: NativeAdRepository.Factory
    lateinit var highlightDataSource: DefaultHighlightRepository.Factory
    lateinit var repositoryProvider: RepositoryFactory.Provider
    lateinit var viewModelFactory: CrossSellHighlightViewModel.Factory
    lateinit var endpoint: EndpointClient
    lateinit var deviceInfo: DeviceInfo
    lateinit var screenInfo: TabletDetector
    lateinit var settings: PermissionDeniedChecker
    lateinit var urlProvider: SegmentImageEndpoint
    lateinit var router: NavigationRouterFactory

    private val crossSellViewModel: CrossSellEvolutionViewModel by viewModels()

    /**
     * The factory lambda runs only when the view model is first created. It touches
     * viewModelFactory and crossSellRepository, which calls requireContext, so the fragment must
     * be attached and viewModelFactory set by then.
     */
    private val highlightViewModel: CrossSellHighlightViewModel by viewModels {
        CrossSellHighlightViewModel.provideFactory(viewModelFactory, crossSellRepository)
    }

    private var _binding: FragmentCrossSellBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Receives this fragment's onPause, onResume and setMenuVisibility calls.
     */
    private val disposableHelper = WeakFragmentVisibilityTracker(this)
    private var viewabilityTracker: ViewabilityTracker2? = null

    /**
     * These lazy view references resolve through binding on first access, so none may be read
     * before onCreateView has inflated the layout.
     */
    private val progressContainer by lazy { binding.progress.progressContainer }
    private val composeView by lazy { binding.composeView }
    /**
     * The retry listener is attached when the view is first accessed, which happens on the first
     * Error content state. It reloads using the flyer held at click time.
     */
    private val emptyStateView: EmptyStateView by lazy {
        binding.emptyStateView.apply {
            setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
                override fun onRetryClick(view: View) {
                    highlightViewModel.load(flyer)
                }
            })
        }
    }
    private val recyclerView: DCRecyclerView by lazy { binding.recyclerView }
    private val masthead: MastheadView by lazy { binding.masthead }
    /**
     * Ties the masthead's offset to the list's scrolling, in the view lifecycle scope. onVisible
     * starts it and onInvisible stops it.
     */
    private val mastheadController: ScrollOffsetController by lazy {
        ScrollOffsetController.create(recyclerView, viewLifecycleOwner.lifecycleScope)
            .setItems(masthead)
    }

    private val requestManager: RequestManager by lazy { Glide.with(this) }

    /**
     * Both values are filled by restoreArguments and written back in onSaveInstanceState; either
     * stays null when its key is absent.
     */
    private var flyer: Flyer? = null
    private var category: Category? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView(context: Context) {
        // Item callbacks come back to this fragment through the ComposedItemListener methods
        // onClick and onLongClick.
        val adapter = createMainScreenAdapter(
            recyclerView,
            this,
            requestManager,
            endpoint,
            urlProvider,
            deviceInfo,
            settings,
            screenInfo,
            lifecycleScope
        )
        val layoutManager = HighlightGridUtils.createGridLayoutManager(context, adapter)
        HighlightGridUtils.setupRecyclerView(recyclerView, layoutManager, adapter, context)
        // Any touch on the list dismisses the cross-sell banner. Returning false leaves the event
        // unconsumed, so scrolling and item clicks still work.
        recyclerView.setOnTouchListener { _, _ ->
            crossSellViewModel.dismiss()
            false
        }
        // Bound to the same adapter; tracking only starts once setupViewability passes it
        // viewabilityConfig.
        viewabilityTracker = ViewabilityTracker2(
            recyclerView = recyclerView,
            coroutineScope = lifecycleScope
        ).also {
            it.bind(adapter)
        }
        // The adapter observes the fragment lifecycle rather than the view lifecycle.
        lifecycle.addObserver(adapter.lifecycleObserver)
        // observeContent submits items through this field with a safe call, so until this
        // assignment any results are dropped.
        this.adapter = adapter
        setupMasthead(masthead)
    }

    private var adapter: MainScreenAdapter? = null

    /**
     * Collected in the fragment's lifecycleScope, so it keeps collecting across stops until the
     * fragment is destroyed. Generic actions only show an error toast, and only while a context is
     * attached.
     */
    private fun observeItems() {
        lifecycleScope.launch {
            highlightViewModel.actions.collect {
                when (it) {
                    is CrossSellHighlightViewModel.ActionEvent.Flyer -> navigateToFlyer(it)
                    is CrossSellHighlightViewModel.ActionEvent.Activity -> forwardToActivity(it)
                    CrossSellHighlightViewModel.ActionEvent.Generic -> context?.showErrorToast()
                }
            }
        }
    }
    private fun observeEvents() {
        // Collection runs only while the view lifecycle is at least STARTED and restarts on each
        // start. Only Refresh is acted on; every other viewer action is ignored.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.Dispatcher) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.viewerActions.collect {
                    when (it) {
                        ViewerAction.Refresh -> highlightViewModel.refresh()
                        else -> {}
                    }
                }
            }
        }
    }

    private fun observeFlyer() {
        lifecycleScope.launch {
            // A Loaded state rebuilds the Compose banner for that flyer and shows it; any other
            // state hides it.
            highlightViewModel.flyerState.collect {
                when (it) {
                    is CrossSellHighlightViewModel.FlyerState.Loaded -> {
                        setComposeContent(it.flyer)
                        composeView.visibility = View.VISIBLE
                    }
                    else -> {
                        composeView.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun observeSelections() {
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.Dispatcher) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A selection is forwarded as an item click tagged with DvcCrossSellBanner, so it
                // is tracked apart from list taps. It also hides the banner.
                highlightViewModel.selection.collect {
                    if (it is CrossSellHighlightViewModel.SelectionState.Selected) {
                        highlightViewModel.onItemClick(it.resource, DvcCrossSellBanner)
                        composeView.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun observeContent() {
        lifecycleScope.launch {
            // Success fills the list and hides the other views. Empty shows the progress spinner,
            // not the empty view. Error configures the empty view as an API error with the flyers
            // message and shows it.
            highlightViewModel.contentState.collect {
                when (it) {
                    is CrossSellHighlightViewModel.ContentState.Success -> {
                        adapter?.submitItems(it.items)
                        emptyStateView.hide()
                        progressContainer.hide()
                        recyclerView.show()
                    }

                    CrossSellHighlightViewModel.ContentState.Empty -> {
                        emptyStateView.hide()
                        recyclerView.hide()
                        progressContainer.show()
                    }

                    CrossSellHighlightViewModel.ContentState.Error -> {
                        emptyStateView.setEmptyState(EmptyStates.Type.EMPTY_STATE_API_ERROR)
                        emptyStateView.setEmptyMessage(getString(R.string.empty_message_flyers))
                        recyclerView.hide()
                        progressContainer.hide()
                        emptyStateView.show()
                    }
                }
            }
        }
    }

    /**
     * Built on first read and then fixed, using -1 for a missing category or flyer. For example,
     * category null and retailerId 42 give create(DvcTrackingDefaults, -1, 42). The first read
     * comes from onResume or setupViewability, after onCreate has restored both values.
     */
    private val viewabilityConfig: UtmData by lazy {
        ViewabilityHelper.create(DvcTrackingDefaults, category?.id ?: -1, flyer?.retailerId ?: -1)
    }

    /**
     * When a saved-state bundle exists it is the only source; arguments are not consulted even if
     * a key is missing there. With no saved state, arguments are read instead. API 33+ uses the
     * typed getParcelable, while older versions cast safely, which yields null on a type mismatch.
     */
    private fun restoreArguments(bundle: Bundle?) {
        flyer = if (bundle == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("extraFlyer", Flyer::class.java)
            } else {
                arguments?.getParcelable("extraFlyer") as? Flyer
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("extraFlyer", Flyer::class.java)
            } else {
                bundle.getParcelable("extraFlyer") as? Flyer
            }
        }
        category = if (bundle == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("extraCategory", Category::class.java)
            } else {
                arguments?.getParcelable("extraCategory") as? Category
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("extraCategory", Category::class.java)
            } else {
                bundle.getParcelable("extraCategory") as? Category
            }
        }
    }

    private fun setComposeContent(flyer: Flyer) {
        // The flyer is captured by the lambda, so banner events are reported against the flyer
        // from the latest Loaded state.
        composeView.setContent {
            CrossSellEvolutionBanner(
                flyer,
                viewModel = crossSellViewModel,
                onBannerEvent = {
                    highlightViewModel.onBannerEvent(it, flyer)
                }
            )
        }
    }

    /**
     * Created lazily, when the highlight view model is first built. It takes category as it stands
     * then and needs an attached context.
     */
    private val crossSellRepository: ResourceRepository by lazy {
        CrossSellRepositoryFactory.createRepository(
            repository = repository,
            highlightDataSource = highlightDataSource,
            repositoryProvider = repositoryProvider,
            sfTracker = DvcTrackingDefaults,
            context = requireContext(),
            category = category
        )
    }

    private fun setupMasthead(view: MastheadView) {
        // The masthead's lifecycle follows the fragment's; onVisible and onInvisible additionally
        // resume and pause it directly.
        lifecycle.addObserver(view.lifecycle)
        view.startSticky = false
        view.scope = viewLifecycleOwner.lifecycleScope
        view.setup(
            DvcTrackingDefaults,
            section = "crossell"
        )
        view.refresh()
    }

    /**
     * Order matters only loosely, but setupViewability runs last so the tracker starts after
     * screen visibility is reported.
     */
    override fun onVisible() {
        trackFlyerView()
        mastheadController.start()
        masthead.lifecycle.resume()
        highlightViewModel.onScreenVisible(trackingSource)
        setupViewability()
    }

    private fun setupViewability() {
        // viewabilityTracker is null until setupRecyclerView has run, in which case the safe call
        // makes this a no-op.
        runWhenReady {
            viewabilityTracker?.start(viewabilityConfig)
        }
    }

    private fun navigateToFlyer(item: CrossSellHighlightViewModel.ActionEvent.Flyer) {
        // The category is looked up from the retailer of this fragment's flyer, not from the
        // clicked resource. A missing flyer or category passes -1.
        val category = ProvidedSessionManager.getInstance().getCategoryForRetailer(
            RetailerRepository.getInstance(),
            flyer?.retailerId ?: -1
        )
        routerNavigator.open(
            requireContext(),
            item.resource,
            item.source,
            category?.id ?: -1,
            lifecycleScope
        )
    }

    private fun trackFlyerView() {
        // Does nothing when no flyer was restored. retailer and defaultCategory are lazily
        // resolved on this first use.
        flyer?.let {
            highlightViewModel.trackFlyerView(it, retailer, defaultCategory)
        }
    }

    override fun onInvisible() {
        // Mirrors onVisible: it stops scrolling sync, pauses the masthead and viewability
        // tracking, and reports the screen hidden.
        mastheadController.stop()
        masthead.lifecycle.pause()
        viewabilityTracker?.stop()
        highlightViewModel.onScreenHidden()
    }

    private fun forwardToActivity(event: CrossSellHighlightViewModel.ActionEvent.Activity) {
        // If the host is not a BaseActivity, the message is silently dropped.
        val activity = (activity as? BaseActivity) ?: return
        activity.showMessage(recyclerView, event.message)
    }

    override fun onClick(resource: IGenericResource) {
        // List taps are tagged with DvcTrackingDefaults, unlike banner selections, which use
        // DvcCrossSellBanner.
        highlightViewModel.onItemClick(resource, DvcTrackingDefaults)
    }

    override fun onLongClick(resource: IGenericResource) {
        // Long-press handling is delegated entirely to the highlight view model.
        highlightViewModel.onItemLongClick(resource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored here so flyer and category are set before onViewCreated calls load and before
        // any lazy value reads them.
        restoreArguments(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCrossSellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not retained; the lazy view
        // fields above still hold their first values.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model only observes the selection, and the return value comes from the
        // superclass.
        highlightViewModel.onMenuItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the banner whenever the fragment pauses, as a list touch does.
        crossSellViewModel.dismiss()
        disposableHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        disposableHelper.onResume()
        // categoryId is null when no flyer was restored. The identifier comes from
        // viewabilityConfig, which this read may create.
        val categoryId = flyer?.categoryId
        highlightViewModel.trackScreenView(categoryId, viewabilityConfig.identifier.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Uses the same keys that restoreArguments reads, so a recreated fragment recovers these
        // values from saved state.
        outState.putParcelable("extraFlyer", flyer)
        outState.putParcelable("extraCategory", category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede observeContent so that adapter is set before items arrive. load runs last,
        // after every collector is active.
        setupRecyclerView(view.context)
        observeContent()
        observeItems()
        observeFlyer()
        observeSelections()
        observeEvents()
        highlightViewModel.load(flyer)
    }

    /**
     * Resolved once from the flyer's retailer id, or -1 when there is no flyer; later changes to
     * flyer are not seen.
     */
    private val retailer: Retailer? by lazy {
        RetailerRepository.getInstance().getRetailer(
            flyer?.retailerId ?: -1
        )
    }

    private val defaultCategory: Category? by lazy {
        // Depends on retailer, so a missing retailer looks up category id -1.
        ProvidedSessionManager.getInstance().getCategory(retailer?.categoryId ?: -1)
    }

    /**
     * Built on first navigation using the injected router factory; it needs an attached context.
     */
    private val routerNavigator: GenericResourceRouter by lazy { router.create(requireContext()) }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        disposableHelper.setMenuVisibility(menuVisible)
    }

    companion object {
        /**
         * Writes the flyer and category keys that restoreArguments reads, plus the tracking source
         * that trackingSource reads.
         */
        fun newInstance(flyer: Flyer, category: Category): CrossSellFragment = CrossSellFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extraFlyer", flyer)
                putParcelable("extraCategory", category)
                putSerializable("BaseTrackableFragment.extraSource", DvcSourceType)
            }
        }
    }
}
