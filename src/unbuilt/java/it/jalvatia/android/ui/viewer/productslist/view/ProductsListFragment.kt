/*
 * Shows a scrollable list of products-list items (flyer gibs, flyers and hero images) for one view
 * type, whose behaviour depends on that type: FLYER, MULTIRETAILER, MONORETAILER or UNKNOWN.
 * newInstance packs the inputs into the arguments bundle, onCreate reads them and builds the
 * fragment-scoped view model, and onCreateView starts collecting its flows before asking it to
 * load items. onViewCreated then installs the grid layout manager, the adapter and the viewability
 * tracker, which onResume and onPause start and stop. Item clicks are routed by item class and
 * view type to the shared activity view model, the router or a deep link, and scrolling past a
 * threshold requests the next page.
 */
package it.jalvatia.android.ui.viewer.productslist.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.session.identifiers.DismissEventId
import com.melretec.sftracker.dvc.session.identifiers.FlyerItemIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ProductsListIdentifier
import it.jalvatia.android.analytics.install.InstallIdProvider
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.FragmentProductsListBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.router.DeepLinkRouter
import it.jalvatia.android.screen.domain.ScreenRepository
import it.jalvatia.android.screen.domain.ScreenService
import it.jalvatia.android.session.SessionData
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.base.activity.web.TagWebViewActivity
import it.jalvatia.android.ui.base.activity.web.TagWebViewIntentBuilder
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateContent
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.decorations.ProductsListItemDecoration
import it.jalvatia.android.ui.flyergibs.FlyerGibsHost
import it.jalvatia.android.ui.flyergibs.coroutines.FlyerGibCoroutines
import it.jalvatia.android.ui.mainscreen.adapter.GridSpanSizeLookup
import it.jalvatia.android.ui.mainscreen.adapter.createGridLayoutManager
import it.jalvatia.android.ui.mainscreen.adapter.getSpanCount
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivity
import it.jalvatia.android.ui.viewer.productslist.adapter.ProductsListAdapter
import it.jalvatia.android.ui.viewer.productslist.viewmodel.FlyerGibItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.FlyerItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.HeroImageItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListViewModel
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListViewModelFactory
import it.jalvatia.android.ui.viewer.shared.action.ViewerAction
import it.jalvatia.android.ui.viewer.shared.lifecycleobserver.ViewerLifecycleObserver
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewerViewModelFactory
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerDataHolder
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointProvider
import it.jalvatia.android.utils.endpoint.domain.FlyerUrlBuilder
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.findAdapterPosition
import it.jalvatia.android.utils.ext.isCategorySource
import it.jalvatia.android.utils.intent.IntentUtils
import it.jalvatia.android.utils.intent.ShareContent
import it.jalvatia.android.utils.viewability.ViewabilityScreen
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGibButtonValue
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import it.evsaria.android.R
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * This class represents the fragment that contains the product list of the flyer
 */
class ProductsListFragment : BaseViewerFragment() {

    /**
     * Set in onAttach only when the context implements FlyerGibsHost; otherwise it stays null and
     * title updates are skipped.
     */
    private var host: FlyerGibsHost? = null
    /**
     * Built in onViewCreated before the adapter is set up, so setupRecyclerAdapter can attach the
     * span lookup; while null, checkScrollThreshold returns at once.
     */
    private var layoutManager: GridLayoutManager? = null
    private var adapter: ProductsListAdapter? = null
    /**
     * Assigned in onViewCreated and used in onResume and onPause, which the lifecycle runs only
     * after the view exists.
     */
    private lateinit var viewabilityTracker: ViewabilityTracker2
    /**
     * Collection id from the arguments, -1 when absent; it is passed to the view model factory and
     * becomes the viewability parameter in onResume.
     */
    private var screenInfo: Int = -1
    private var trackingSource: TrackingOrigin? = null
    private var collectionSource: TrackingOrigin? = null
    /**
     * Defaults to -1; trackAndOpenFlyerGib may replace it with the session's selected category,
     * and later clicks then use the new value.
     */
    private var categoryId: Int = -1
    /**
     * Comes from the enrichment flag; the first onCreateOptionsMenu consumes it, and it is also
     * handed to trackScreen on every resume.
     */
    private var skipNextMenu: Boolean = false
    /**
     * Kept so the share item's visibility can be changed whenever the shared view model emits a
     * status update.
     */
    private var menu: Menu? = null
    /**
     * Once true, the scroll listener no longer calls checkScrollThreshold.
     */
    private var scrolledPastThreshold: Boolean = false
    /**
     * Read in setupViewerData, UNKNOWN when the argument is missing; it selects the menu, the
     * viewability tracking, the title forwarding and the click behaviour.
     */
    private var viewType: ProductsListViewType = ProductsListViewType.UNKNOWN

    /**
     * These fields are assigned from outside the class and must be set before onCreate, because
     * setupViewerData passes several of them to the view model factory there.
     */
    lateinit var flyerGibCoroutines: FlyerGibCoroutines
    lateinit var endpointProvider: EndpointProvider
    lateinit var endpointData: SegmentImageEndpoint
    lateinit var deviceInfo: DeviceInfo
    lateinit var locationProvider: PositionProvider
    lateinit var permissionDeniedChecker: PermissionDeniedChecker
    lateinit var router: ViewerRouter
    lateinit var connectionChecker: ConnectionChecker
    lateinit var taggingHandler: TaggingHandler
    lateinit var screenRepository: ScreenRepository
    lateinit var screenService: ScreenService
    lateinit var urlBuilder: FlyerUrlBuilder

    /**
     * Non-null only between onCreateView and onDestroyView; the lazy views below read it through a
     * non-null assertion.
     */
    private var binding: FragmentProductsListBinding? = null
    private lateinit var viewModel: ProductsListViewModel
    /**
     * Created on first use; it is null unless the host is LandingFlyerActivity, so every use goes
     * through a safe call.
     */
    private val sharedViewModel by lazy { createSharedViewModel() }
    private val lifecycleObserver = ViewerLifecycleObserver()
    /**
     * Resolved from the binding on first access, in onResume, and kept from then on.
     */
    private val contentContainer by lazy { binding!!.content }
    private val bannerContainer by lazy { binding!!.banner.container }
    /**
     * The first access also configures the empty state and its retry listener through
     * setupEmptyState.
     */
    private val emptyStateView by lazy { createEmptyStateView() }

    /**
     * Scoping the provider to the activity gives every fragment of that activity the same
     * SharedViewerViewModel instance; any other host gets null.
     */
    private fun createSharedViewModel(): SharedViewerViewModel? {
        return if (activity is LandingFlyerActivity) {
            ViewModelProvider(
                requireActivity(),
                factory = SharedViewerViewModelFactory(
                    ViewerDataHolder.getInstance(), locationProvider,
                    screenRepository, taggingHandler, screenService, requireActivity()
                )
            ).get(SharedViewerViewModel::class.java)
        } else {
            null
        }
    }

    /**
     * Builds the grid manager from the shared helper and applies one extra setting before
     * returning it.
     */
    private fun createLayoutManager(context: Context): GridLayoutManager {
        return createGridLayoutManager(context).apply {
            A2(true)
        }
    }

    /**
     * This function is called when the fragment has been attached
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement FlyerGibsHost leaves host null instead of
        // throwing.
        host = context as? FlyerGibsHost
    }

    /**
     * This function is called when the fragment has been created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate and removed again in onDestroyView.
        lifecycle.addObserver(lifecycleObserver)
        super.onCreate(savedInstanceState)

        // Read input arguments
        readArguments()

        // View model
        setupViewerData()
    }

    /**
     * This function is called when the fragment options menu is created
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Enrichment screens skip the first menu creation
        if (skipNextMenu) {
            // Clearing the flag lets the next menu creation inflate normally; returning here also
            // leaves this.menu unchanged, so status updates have no menu to act on until a later
            // creation.
            skipNextMenu = false
            return
        }

        // Only the FLYER type gets the share menu; other types store an empty menu.
        if (viewType == ProductsListViewType.FLYER) {
            inflater.inflate(R.menu.menu_share, menu)
            // The share item stays hidden when there is no shared view model.
            menu.findItem(R.id.action_share)?.isVisible = sharedViewModel?.isShareVisible() ?: false
        }

        this.menu = menu
    }

    /**
     * This function is called when the fragment view is created
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = FragmentProductsListBinding.inflate(inflater, container, false)
        // Runs after the binding exists, because the collectors touch lazy views that read the
        // binding.
        observeViewModel()
        return binding!!.root
    }

    /**
     * This function is called when the fragment view is destroyed
     */
    override fun onDestroyView() {
        // Clears the binding so it is not used after the view is gone; the lazy containers keep
        // the references they already resolved.
        lifecycle.removeObserver(lifecycleObserver)
        binding = null
        super.onDestroyView()
    }

    /**
     * This function is called when a menu option is clicked
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled ids return true; any other id is passed to the superclass.
        when (item.itemId) {
            android.R.id.home -> navigateBack()
            R.id.action_share -> {
                // Sharing needs the FLYER type and a loaded flyer; otherwise the click is still
                // consumed and returns true without doing anything.
                if (viewType == ProductsListViewType.FLYER) {
                    viewModel.flyer?.let { flyer ->
                        IntentUtils.share(
                            ShareContent(
                                urlBuilder.buildUrl(flyer),
                                flyer.title
                            ),
                            context
                        )
                    }
                }
            }
            com.facebook.R.id.home -> navigateBack()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * This function is called when the fragment is paused
     */
    override fun onPause() {
        super.onPause()
        // Stops the tracker for every view type, although onResume starts it only for
        // MULTIRETAILER.
        viewabilityTracker.stop()
    }

    /**
     * This function is called when the fragment is resumed
     */
    override fun onResume() {
        super.onResume()
        // Gives focus to the content container each time the fragment resumes.
        contentContainer.requestFocus()
        // Screen tracking runs on every resume and receives the current enrichment flag along with
        // the sources and category.
        viewModel.trackScreen(trackingSource, collectionSource, categoryId, skipNextMenu)
        if (viewType == ProductsListViewType.MULTIRETAILER) {
            // A collection id of 42 becomes "42", while the default -1 becomes an empty parameter.
            val parameter = if (screenInfo < 0) "" else screenInfo.toString()
            viewabilityTracker.start(
                ViewabilityScreen(
                    InstallIdProvider.getInstallId(),
                    ProductsListIdentifier,
                    parameter
                )
            )
        }
    }

    /**
     * This function is called when the view has been created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupListProperties installs a temporary linear manager, which setupRecyclerAdapter
        // replaces with the grid manager.
        val recyclerView = setupListProperties()
        // The tracker observes this recycler view and runs its work in the fragment's lifecycle
        // scope.
        viewabilityTracker = ViewabilityTracker2(recyclerView, lifecycleScope)

        // Must exist before setupRecyclerAdapter, which attaches the span lookup to it and
        // installs it on the list.
        layoutManager = createLayoutManager(recyclerView.context)
        adapter = setupRecyclerAdapter(recyclerView, viewType).apply {
            // The tracker gets the same adapter the list uses, so the two agree on item positions.
            viewabilityTracker.setAdapter(this)
        }
        // Title forwarding is set up here and applies only to MULTIRETAILER.
        observeGibTitle()
    }

    override fun screenTracker(): ScreenTracker {
        return viewModel
    }

    /**
     * Each field is replaced only when its key is present, so missing arguments keep the defaults
     * of -1, null or false.
     */
    private fun readArguments() {
        arguments?.run {
            if (containsKey("BaseTrackableFragment.extraSource")) {
                trackingSource = serializableOf<TrackingOrigin>("BaseTrackableFragment.extraSource")
            }
            if (containsKey(KEY_CATEGORY_ID)) {
                categoryId = getInt(KEY_CATEGORY_ID)
            }
            if (containsKey(KEY_IS_ENRICHMENT)) {
                skipNextMenu = getBoolean(KEY_IS_ENRICHMENT)
            }
            if (containsKey(KEY_COLLECTION_TYPE)) {
                collectionSource = serializableOf<TrackingOrigin>(KEY_COLLECTION_TYPE)
            }
            if (containsKey(KEY_COLLECTION_ID)) {
                screenInfo = getInt(KEY_COLLECTION_ID)
            }
        }
    }

    /**
     * Runs after readArguments in onCreate, because the factory receives screenInfo, which
     * readArguments fills in.
     */
    private fun setupViewerData() {
        val args = arguments ?: return
        viewType = args.serializableOf<ProductsListViewType>(KEY_VIEW_TYPE) ?: ProductsListViewType.UNKNOWN
        val imageType = args.serializableOf<FlyerGibImageType>(KEY_FLYER_GIB_IMAGE_TYPE)
        val flyer = args.parcelableOf<Flyer>(KEY_FLYER)
        val viewerSource = args.serializableOf<TrackingOrigin>(KEY_VIEWER_SOURCE)

        // The provider is scoped to this fragment, so the factory is used only when no
        // ProductsListViewModel exists yet for it; the trailing lambda forwards status changes to
        // the shared view model, or does nothing without one.
        viewModel = ViewModelProvider(
            this,
            factory = ProductsListViewModelFactory(
                viewType,
                flyer,
                screenInfo,
                screenRepository,
                connectionChecker,
                screenService,
                locationProvider,
                flyerGibCoroutines,
                imageType,
                viewerSource
            ) {
                sharedViewModel?.updateStatus(it)
            }
        ).get(ProductsListViewModel::class.java)
    }

    /**
     * Starts four collectors in the lifecycle scope and then asks for the first items; it runs
     * from onCreateView and again from the empty-state retry.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.emptyStateVisible.collect {
                // Show empty view
                emptyStateView.visibility = it.toVisibility()
            }
        }

        lifecycleScope.launch {
            viewModel.bannerVisible.collect {
                // Show sub banner view
                bannerContainer.visibility = it.toVisibility()
            }
        }

        lifecycleScope.launch {
            viewModel.items.collect {
                // The adapter is created in onViewCreated, so until then the safe call does
                // nothing; each emission replaces the whole list with a mutable copy.
                adapter?.setItems(it.toMutableList())
            }
        }

        lifecycleScope.launch {
            viewModel.nextItems.collect {
                // Pages requested through loadNextPage arrive here and are appended rather than
                // replacing the list.
                adapter?.appendItems(it)
            }
        }

        // Each emission recomputes the share item's visibility; the emitted value itself is
        // ignored.
        sharedViewModel?.statusUpdates?.let { status ->
            lifecycleScope.launch {
                status.collect { _ ->
                    menu?.findItem(R.id.action_share)?.isVisible = sharedViewModel?.isShareVisible() ?: false
                }
            }
        }

        // Called after the collectors are launched, so the items it loads are observed.
        viewModel.loadItems()
    }

    /**
     * Only MULTIRETAILER forwards the view model's titles to the host, and only when the host
     * implements FlyerGibsHost.
     */
    private fun observeGibTitle() {
        if (viewType == ProductsListViewType.MULTIRETAILER) {
            lifecycleScope.launch {
                viewModel.title.collect {
                    host?.updateTitle(it)
                }
            }
        }
    }

    /**
     * Shares the flyer URL only when the hosting activity is a BaseActivity; otherwise nothing
     * happens.
     */
    private fun openProductItem(view: RecyclerView, item: FlyerItem) {
        (activity as? BaseActivity)?.share(view, urlBuilder.buildUrl(item.flyer))
    }

    /**
     * Returns a closure that keeps the recycler view, so the adapter only needs to supply the
     * clicked view and its current list.
     */
    private fun onShareItemClickHandler(view: RecyclerView): (View, List<ProductsListItem>) -> Unit =
        { clickedView, list -> onShareItemClick(view, this, clickedView, list) }

    private fun onShareItemClick(view: RecyclerView, fragment: ProductsListFragment, clickedView: View, list: List<ProductsListItem>) {
        // A null position becomes -1, which getOrNull turns into null, so the click is ignored; a
        // position of 2 in a list of five picks the third item.
        val position = view.findAdapterPosition(clickedView)
        list.getOrNull(position ?: -1)?.let { item ->
            if (item is FlyerItem) {
                fragment.openProductItem(view, item)
            }
        }
    }

    private fun onItemClickHandler(view: RecyclerView): (View, List<ProductsListItem>) -> Unit =
        { clickedView, list -> onItemClick(view, this, clickedView, list) }

    /**
     * Dispatches on the item's class: gibs depend on the view type, flyers go through the router,
     * and hero images open as deep links.
     */
    private fun onItemClick(view: RecyclerView, fragment: ProductsListFragment, clickedView: View, list: List<ProductsListItem>) {
        val position = view.findAdapterPosition(clickedView)
        list.getOrNull(position ?: -1)?.let { item ->
            AppUtils.hideKeyboard(fragment.activity)

            if (item is FlyerGibItem) {
                when (fragment.viewType) {
                    // UNKNOWN and MONORETAILER deliberately do nothing for gib clicks.
                    ProductsListViewType.UNKNOWN, ProductsListViewType.MONORETAILER -> Unit
                    ProductsListViewType.FLYER -> {
                        // The index counts gib items only; in a list of hero, gib A, flyer, gib B,
                        // gib B has index 1.
                        val index = fragment.indexOfFlyerItem(list, item)
                        // The flyer opens through the shared view model once loadFlyer calls back;
                        // with no shared view model the open action is dropped.
                        fragment.viewModel.loadFlyer(item.flyerGib) { flyerId, flyer, pageNumber, source, pagerType ->
                            fragment.sharedViewModel?.dispatch(
                                ViewerAction.OpenFlyer(
                                    source,
                                    DismissEventId,
                                    flyerId,
                                    flyer,
                                    pageNumber,
                                    fragment.collectionSource,
                                    fragment.categoryId,
                                    index,
                                    pagerType
                                )
                            )
                        }
                    }
                    ProductsListViewType.MULTIRETAILER -> {
                        // For MULTIRETAILER the click is tracked and the gib is routed directly,
                        // without the shared view model.
                        fragment.trackAndOpenFlyerGib(item, fragment.indexOfFlyerItem(list, item))
                    }
                }
            } else if (item is FlyerItem) {
                // The shared view model is notified before the router opens the flyer, and only
                // when it exists.
                fragment.sharedViewModel?.onFlyerItemClick()
                fragment.router.openFlyer(
                    fragment.requireContext(),
                    item.flyer,
                    FlyerItemIdentifier
                )
            } else if (item is HeroImageItem) {
                // Nothing happens when the hero image or its URL is null.
                item.heroImage?.imageUrl?.let {
                    DeepLinkRouter(fragment.requireContext()).open(it)
                }
            }
        }
    }

    /**
     * Tracks the click first, then fills the gib's source, category and position before routing
     * it.
     */
    private fun trackAndOpenFlyerGib(item: FlyerGibItem, position: Int) {
        viewModel.trackFlyerGibClick(item.flyerGib)
        val source = trackingSource
        // Only a category tracking source takes its category from the session, and only when a
        // category is selected.
        if (source != null && source.isCategorySource()) {
            SessionData.selectedCategory.value?.let { category ->
                categoryId = category.id
            }
        }
        // Launched in the lifecycle scope, so the routing is cancelled if the fragment's lifecycle
        // ends first.
        lifecycleScope.launch {
            val viewerRouter = router
            val flyerGib = item.flyerGib
            // These fields are written onto the gib object taken from the list item, not onto a
            // copy made here.
            flyerGib.source = trackingSource
            flyerGib.categoryId = categoryId
            flyerGib.position = position
            viewerRouter.openFlyerGib(requireContext(), flyerGib, ProductsListIdentifier)
        }
    }

    /**
     * This function returns the position of a searched flyer item inside
     * the list of all items of the same type
     * @param list the list of items among search
     * @param item the item to be searched
     * @return the position of the flyer item inside the list of items with the same type
     */
    private fun indexOfFlyerItem(list: List<ProductsListItem>, item: FlyerGibItem): Int {
        // Uses equality on the filtered gib list and returns -1 when the item is not found.
        return list.filterIsInstance<FlyerGibItem>().indexOf(item)
    }

    /**
     * Runs from the scroll listener until the threshold has been reached once.
     */
    private fun checkScrollThreshold() {
        if (layoutManager == null) {
            return
        }
        val position = layoutManager!!.a2()
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Loads the next page once 80% of the items have been reached
        if ((position.toFloat() / layoutManager!!.Y()) >= 0.8) {
            // Set before the load, so later scroll-state changes skip the check.
            scrolledPastThreshold = true
            viewModel.loadNextPage()
        }
    }

    private fun setupListProperties(): RecyclerView {
        return binding!!.recyclerView.apply {
            // Fixed size and disabled change animations keep item updates from resizing or
            // flashing the list.
            setHasFixedSize(true)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // A placeholder that setupRecyclerAdapter replaces with the grid manager.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(ProductsListItemDecoration(context))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Starting a drag hides the keyboard.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AppUtils.hideKeyboard(activity)
                    }
                    // Every scroll-state change, not only the end of a drag, triggers a threshold
                    // check.
                    if (!scrolledPastThreshold) {
                        checkScrollThreshold()
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
    }

    private fun setupRecyclerAdapter(view: RecyclerView, listType: ProductsListViewType): ProductsListAdapter {
        // Tracks the web click, then opens the button value as a URL in the tag web view, passing
        // the source and using slide-in and slide-out animations.
        val handleGibWebClick: (FlyerGib, TrackingOrigin?, FlyerGibButtonValue) -> Unit = { flyerGib, src, value ->
            viewModel.trackGibWebClick(flyerGib, trackingSource, src, value)
            TagWebViewIntentBuilder().from(requireContext())
                .activity(TagWebViewActivity::class.java)
                .url(value.value)
                .enterAnimation(R.anim.anim_slide_in_bottom)
                .exitAnimation(R.anim.anim_slide_out_bottom)
                .source(src)
                .build()
                .start()
        }

        // Tracks the share click and then opens the button value as a URI.
        val handleGibShareClick: (FlyerGib, TrackingOrigin?, FlyerGibButtonValue) -> Unit = { flyerGib, src, value ->
            viewModel.trackGibShareClick(flyerGib, trackingSource, src)
            IntentUtils.openUri(requireContext(), value.value)
        }

        val onClick = onItemClickHandler(view)
        val onShareClick = onShareItemClickHandler(view)

        val activityAdapter = ProductsListAdapter(
            listType,
            handleGibWebClick,
            handleGibShareClick,
            onClick,
            onShareClick,
            Glide.with(this@ProductsListFragment),
            lifecycleScope,
            deviceInfo,
            permissionDeniedChecker,
            endpointProvider,
            endpointData
        )

        // The span count comes from resources, and each position's span type is looked up from the
        // adapter.
        val spanSizeLookup = GridSpanSizeLookup(getSpanCount(resources)) {
            activityAdapter.getItemSpanType(it)
        }

        // The lookup is attached only when the grid manager already exists, which onViewCreated
        // ensures by building it first.
        layoutManager?.let {
            it.spanSizeLookup = spanSizeLookup
        }

        // Installing the grid manager here replaces the placeholder linear manager from
        // setupListProperties.
        view.adapter = activityAdapter
        view.layoutManager = layoutManager

        return activityAdapter
    }

    /**
     * Only the no-content state is configured, and it uses the API error artwork and texts.
     */
    private fun setupEmptyState(view: EmptyStateView): EmptyStateView {
        val emptyState = EmptyState(
            R.drawable.artwork_error,
            R.string.empty_state_api_error_title,
            R.string.empty_state_api_error_message,
            R.string.empty_state_button
        )

        view.run {
            // Set info for all content states
            putEmptyState(EmptyStateContent.Type.EMPTY_STATE_NO_CONTENT, emptyState)
            // Set desired state
            setEmptyState(EmptyStateContent.Type.EMPTY_STATE_NO_CONTENT)

            setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
                override fun onRetryClick(emptyStateView: View) {
                    // Retry runs observeViewModel again, which launches a new set of collectors
                    // and calls loadItems once more.
                    observeViewModel()
                }
            })
        }

        return view
    }

    private fun createEmptyStateView(): EmptyStateView =
        setupEmptyState(binding!!.emptyState)

    /**
     * GONE rather than INVISIBLE, so a hidden view takes up no space in the layout.
     */
    private fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

    /**
     * On API 33 and later the typed overload is used; on older versions the untyped value is cast
     * safely, so a value of the wrong type gives null instead of throwing.
     */
    private inline fun <reified T : Serializable> Bundle.serializableOf(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable(key) as? T
        }

    /**
     * The same version split as serializableOf, for Parcelable values.
     */
    private inline fun <reified T : Parcelable> Bundle.parcelableOf(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }

    companion object {

        val TAG: String = ProductsListFragment::class.java.simpleName

        /**
         * Every key is prefixed with the class's simple name; newInstance writes these keys and
         * readArguments and setupViewerData read them back.
         */
        private val KEY_VIEW_TYPE: String = "${ProductsListFragment::class.java.simpleName}.viewType"
        private val KEY_FLYER: String = "${ProductsListFragment::class.java.simpleName}.flyer"
        private val KEY_COLLECTION_ID: String = "${ProductsListFragment::class.java.simpleName}.collectionId"
        private val KEY_FLYER_GIB_IMAGE_TYPE: String = "${ProductsListFragment::class.java.simpleName}.flyerGibImageType"
        private val KEY_CATEGORY_ID: String = "${ProductsListFragment::class.java.simpleName}.sp_category_id"
        private val KEY_IS_ENRICHMENT: String = "${ProductsListFragment::class.java.simpleName}.isEnrichment"
        private val KEY_COLLECTION_TYPE: String = "${ProductsListFragment::class.java.simpleName}.collectionType"
        private val KEY_VIEWER_SOURCE: String = "${ProductsListFragment::class.java.simpleName}.viewerSource"

        /**
         * Only the optional values that are non-null are written, so readArguments keeps its
         * defaults for the rest; the view type and the enrichment flag are always written.
         */
        fun newInstance(
            viewType: ProductsListViewType,
            viewerSource: TrackingOrigin?,
            source: TrackingOrigin?,
            flyer: Flyer? = null,
            collectionId: Int? = null,
            imageType: FlyerGibImageType? = null,
            categoryId: Int? = null,
            isEnrichment: Boolean = false,
            collectionType: TrackingOrigin? = null
        ): ProductsListFragment {
            val fragment = ProductsListFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_VIEW_TYPE, viewType)
            if (flyer != null) {
                bundle.putParcelable(KEY_FLYER, flyer)
            }
            if (collectionId != null) {
                bundle.putInt(KEY_COLLECTION_ID, collectionId)
            }
            if (imageType != null) {
                bundle.putSerializable(KEY_FLYER_GIB_IMAGE_TYPE, imageType)
            }
            if (viewerSource != null) {
                bundle.putSerializable(KEY_VIEWER_SOURCE, viewerSource)
            }
            if (source != null) {
                // This literal key must match the one readArguments checks for the tracking
                // source.
                bundle.putSerializable("BaseTrackableFragment.extraSource", source)
            }
            if (categoryId != null) {
                bundle.putInt(KEY_CATEGORY_ID, categoryId)
            }
            // Always stored, so the enrichment flag read by readArguments is present even when
            // false.
            bundle.putBoolean(KEY_IS_ENRICHMENT, isEnrichment)
            if (collectionType != null) {
                bundle.putSerializable(KEY_COLLECTION_TYPE, collectionType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
