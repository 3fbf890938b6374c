/*
 * Shows the shopping list screen: a RecyclerView fed by ShoppingListViewModel state, and a Compose
 * view that hosts a remove-confirmation dialog. Adapter callbacks arrive through the listener
 * overrides and mostly go straight to the view model. The view model answers with one-off events,
 * which handleEvent turns into navigation to the viewer, a web page, search, share or review. The
 * origin and source type read from the arguments decide the route. FromViewer hands flyers to a
 * ViewerViewModel shared with the host activity, while Standard launches activities. onViewCreated
 * must parse the arguments before it builds views, starts the collectors and finally requests
 * items.
 */
package it.jalvatia.android.ui.shoppinglist

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.coreui.ConfirmationDialog
import com.melretec.coreui.animation.AnimatedVisibilityContainer
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.location.position.country.usecases.CountryReader
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.CloseEventId
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers

import it.jalvatia.android.databinding.FragmentShoppingListBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.router.WebRouter
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.leavereview.LeaveReviewListener
import it.jalvatia.android.ui.leavereview.LeaveReviewUseCase
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewFlowBuilder
import it.jalvatia.android.ui.search.activity.SearchActivityBuilder
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsActivityBuilder
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListAdapter2
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListItemDecoration
import it.jalvatia.android.ui.shoppinglist.composable.ShoppingListTotalPricesViewViewModel
import it.jalvatia.android.ui.shoppinglist.controller.share.domain.DistanceFormatter
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.FilterItem
import it.jalvatia.android.ui.shoppinglist.model.HeaderItem
import it.jalvatia.android.ui.shoppinglist.model.ProductItem
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListLayoutType
import it.jalvatia.android.ui.shoppinglist.usecases.domination.DominationUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.domination.ObserveDominationUseCase
import it.jalvatia.android.ui.shoppinglist.utils.ShoppingListMessages
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListDialogState
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListState
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListViewModel
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListViewModelEvent
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListViewModelFactory
import it.jalvatia.android.ui.shoppinglist.wrap.ShoppingListActionBuilder
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivity
import it.jalvatia.android.ui.viewer.shared.action.OpenFlyerAction
import it.jalvatia.android.ui.viewer.shared.action.OpenScreenshotAction
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerSharedDataHolder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerViewModelFactory
import it.jalvatia.android.ui.webflyer.ui.FlyerWebViewActivity
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.isWebFlyer
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.showGenericError
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.android.utils.intent.IntentLauncher
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import it.jalvatia.android.viewer.feature.router.FlyerRouter
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.evsaria.android.R

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment implements both listener interfaces, so the adapter receives this same instance as
 * each of its two callback parameters.
 */
class ShoppingListFragment : BaseFragment(), ShoppingListListener, LeaveReviewListener {

    companion object {
        /**
         * The two keys written here must match the ones read back in onViewCreated. The origin
         * goes in as a Serializable and the source type as a Parcelable, and an omitted source
         * type defaults to Standard.
         */
        fun newInstance(
            trackingOrigin: TrackingOrigin,
            listSourceType: ShoppingListSourceType = ShoppingListSourceType.Standard
        ): ShoppingListFragment =
            ShoppingListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(".extra_origin", trackingOrigin)
                    putParcelable(".extra_list_source_type", listSourceType)
                }
            }
    }

    /**
     * Injected fields are lateinit, so they must be set before the lazy adapter, the view model
     * factory or createViewerViewModel first reads them.
     */
    @Inject
    lateinit var domainUseCase: DominationUseCase

    @Inject
    lateinit var dominationObserver: ObserveDominationUseCase

    @Inject
    lateinit var endpointProvider: SegmentImageEndpoint

    @Inject
    lateinit var consentChecker: ConnectionChecker2

    @Inject
    lateinit var distanceFormatter: DistanceFormatter

    @Inject
    lateinit var screenDisplayInfo: DisplayInfoSource

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var imageRepository: ImageRepository

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var tabletDetector: TabletDetector

    @Inject
    lateinit var leaveReview: LeaveReviewUseCase

    @Inject
    lateinit var viewerRouter: ViewerRouter

    @Inject
    lateinit var countryReader: CountryReader

    @Inject
    lateinit var permissionDeniedChecker: PermissionDeniedChecker

    @Inject
    lateinit var positionProvider: PositionProvider

    @Inject
    lateinit var taggingHandler: TaggingHandler

    /**
     * Stays UnknownSession until onViewCreated reads the arguments or onTrackingOriginChanged
     * replaces it. Later shares, resumes and viewer opens use whatever value is current.
     */
    private var origin: TrackingOrigin = UnknownSession
    /**
     * Stays Standard unless the arguments carry a ShoppingListSourceType. It picks the branch for
     * OpenFlyer and OpenSpotlight and is passed to every view model lifecycle call.
     */
    private var sourceType: ShoppingListSourceType = ShoppingListSourceType.Standard
    /**
     * Built once on first use. When it is null, openFlyerFromViewer and openSpotlightFromViewer do
     * nothing because of the safe calls.
     */
    private val viewerViewModel: ViewerViewModel? by lazy { createViewerViewModel() }
    /**
     * Scoped to this fragment and handed to the adapter, which shares it with its rows.
     */
    private val shoppingListViewModel: ShoppingListTotalPricesViewViewModel by viewModels()
    /**
     * The lazy block reads sourceType when the adapter is first created. That first access happens
     * in setupRecyclerView, after onViewCreated has parsed the arguments, so the adapter gets the
     * parsed value rather than the default.
     */
    private val adapter: ShoppingListAdapter2 by lazy {
        ShoppingListAdapter2(
            childFragmentManager,
            this,
            this,
            endpointProvider,
            countryReader,
            imageRepository,
            deviceInfo,
            Glide.with(this),
            permissionDeniedChecker,
            sourceType,
            taggingHandler,
            shoppingListViewModel
        )
    }
    /**
     * Resolved on first access through binding!!. Touching it before onCreateView has set binding
     * throws.
     */
    private val recyclerView: RecyclerView by lazy { binding!!.listLayout.recyclerView }
    private val loadingView: View by lazy {
        binding!!.listLayout.loadingLayout.loadingContainer.loadingView
    }
    /**
     * Fragment-scoped; the factory runs on first access and passes the injected collaborators to
     * the view model.
     */
    private val viewModel: ShoppingListViewModel by viewModels {
        ShoppingListViewModelFactory(
            taggingHandler,
            screenDisplayInfo,
            locationRepository,
            consentChecker,
            leaveReview,
            positionProvider,
            distanceFormatter,
            domainUseCase,
            dominationObserver
        )
    }
    private val emptyStateView: EmptyStateView by lazy { binding!!.emptyStateView }
    /**
     * Created on first use with requireContext, so it must only be reached while the fragment is
     * attached.
     */
    private val webRouter: WebRouter by lazy { WebRouter(requireContext()) }

    /**
     * Non-null only between onCreateView and onDestroyView; the lazy view fields above dereference
     * it with !!.
     */
    private var binding: FragmentShoppingListBinding? = null

    // The viewer view model is shared only when hosted by the landing flyer screen.
    private fun createViewerViewModel(): ViewerViewModel? =
        if (activity is LandingFlyerActivity) {
            ViewModelProvider(
                requireActivity(),
                ViewerViewModelFactory(
                    ViewerSharedDataHolder.getInstance(),
                    positionProvider,
                    screenDisplayInfo,
                    taggingHandler,
                    tabletDetector,
                    requireActivity()
                )
            )[ViewerViewModel::class.java]
        } else {
            null
        }

    /**
     * Retry reloads with the current sourceType. The view is returned so the caller can chain
     * show() onto it.
     */
    private fun showEmptyApiError(emptyStateView: EmptyStateView): EmptyStateView {
        emptyStateView.setEmptyState(EmptyState.Type.EMPTY_STATE_API_ERROR)
        emptyStateView.setOnRetryListener { viewModel.loadItems(sourceType) }
        return emptyStateView
    }

    private fun handleEvent(event: ShoppingListViewModelEvent) {
        // An event that arrives while the fragment has no context is dropped rather than queued.
        val context = context ?: return
        when (event) {
            is ShoppingListViewModelEvent.OpenFlyerGib -> {
                // The category is -1 when the repository has no retailer with that id or the
                // retailer has no categoryId.
                val categoryId = RetailerRepository.getInstance()
                    .find(event.flyerGib.retailerId)?.categoryId
                viewerRouter.openFlyerGibs(
                    requireContext(),
                    event.flyerGib,
                    SessionIdentifiers,
                    categoryId ?: -1
                )
            }

            ShoppingListViewModelEvent.ShowDisconnectedToast -> ShoppingListMessages.showDisconnectedToast(
                context
            )

            is ShoppingListViewModelEvent.OpenFlyer -> when (sourceType) {
                is ShoppingListSourceType.FromViewer -> openFlyerFromViewer(event)
                // The Standard branch opens a new viewer activity, while the FromViewer branch
                // above passes the flyer to the shared viewer model instead. The same split
                // applies to spotlights below.
                ShoppingListSourceType.Standard -> openFlyerStandard(event)
            }

            is ShoppingListViewModelEvent.OpenWebPage -> openWebPage(event)

            is ShoppingListViewModelEvent.OpenSpotlight -> when (sourceType) {
                is ShoppingListSourceType.FromViewer -> openSpotlightFromViewer(event)
                ShoppingListSourceType.Standard -> openSpotlightStandard(event)
            }

            is ShoppingListViewModelEvent.OpenShare -> shareText(event.text)

            is ShoppingListViewModelEvent.ShowGenericError -> context.showGenericError()

            is ShoppingListViewModelEvent.OpenSearch -> openSearch()

            is ShoppingListViewModelEvent.OpenLeaveReview -> LeaveReviewFlowBuilder()
                .from(requireContext())
                .withFlyer(event.flyer)
                .prepare()
                .start()

            is ShoppingListViewModelEvent.OpenDomination -> lifecycleScope.launch {
                // The category falls back to -1 when the flyer gib has no flyer or the flyer has
                // no categoryId.
                viewerRouter.createFlyerGibIntent(
                    requireContext(),
                    event.flyerGib,
                    event.origin,
                    event.flyerGib.flyer?.categoryId ?: -1
                )
            }

            is ShoppingListViewModelEvent.OpenSpotlightLink -> lifecycleScope.launch {
                viewerRouter.createSpotlightIntent(
                    requireContext(),
                    event.flyer,
                    event.origin,
                    event.flyer.categoryId ?: -1
                )
            }
        }
    }

    /**
     * collectAsStateWithLifecycle only collects dialogState while the lifecycle is at least
     * STARTED. The dialog composes only while that state is Visible.
     */
    private fun setupContent() {
        binding!!.composeView.setContent {
            val dialogState by viewModel.dialogState.collectAsStateWithLifecycle()
            AnimatedVisibilityContainer(dialogState is ShoppingListDialogState.Visible) {
                // visible is fixed to true because the surrounding container already shows and
                // hides the dialog with its animation. Delete runs only on the positive action,
                // and both negative and dismiss close the dialog.
                ConfirmationDialog(
                    visible = true,
                    title = stringResource(R.string.shopping_list_remove_dialog_title),
                    message = stringResource(R.string.shopping_list_remove_dialog_message),
                    positiveText = stringResource(R.string.shopping_list_remove_dialog_positive_action),
                    negativeText = stringResource(R.string.shopping_list_remove_dialog_negative_action),
                    dismissible = true,
                    onPositiveClick = viewModel::onTapDialogDelete,
                    onNegativeClick = viewModel::onTapDialogClose,
                    onDismissRequest = viewModel::onTapDialogClose
                )
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@ShoppingListFragment.adapter
            val shoppingListDecoration = ShoppingListItemDecoration(context)
            addItemDecoration(shoppingListDecoration)
        }
    }

    private fun openRetailer(retailer: Retailer) {
        // Nothing opens when the fragment is detached; otherwise the retailer details activity is
        // built with the fixed SessionIdentifiers origin.
        context?.let { ctx ->
            IntentLauncher.startActivitySafely(
                ctx,
                RetailerDetailsActivityBuilder()
                    .from(ctx)
                    .withOrigin(SessionIdentifiers)
                    .withRetailer(retailer)
                    .setup()
                    .build(),
                null
            )
        }
    }

    private fun openSearch() {
        SearchActivityBuilder()
            .from(requireContext())
            .withOrigin(SessionIdentifiers)
            .setup()
            .start()
    }

    private fun shareText(text: String) {
        // Wraps a plain-text ACTION_SEND in a chooser with no title, so the user picks the target
        // app each time.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
    }

    private fun observeEventState() {
        // This collector runs on the fragment's lifecycleScope, not the view's, so it keeps
        // receiving events while the view is gone. handleEvent's context check guards that case.
        lifecycleScope.launch {
            viewModel.events.collect { handleEvent(it) }
        }
    }

    private fun observeItems() {
        // Collection runs on the main dispatcher and restarts each time the view lifecycle reaches
        // STARTED. It is cancelled on STOPPED and ends when the view is destroyed, so view fields
        // are touched only while binding exists.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.main()) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { state ->
                    when (state) {
                        // While loading, the list and the empty state are hidden and only the
                        // loading view is visible.
                        ShoppingListState.Loading -> {
                            recyclerView.isGone = true
                            loadingView.isVisible = true
                            emptyStateView.hide()
                        }

                        ShoppingListState.Empty -> {
                            // An empty result shows the API-error empty state with a retry that
                            // calls loadItems again.
                            showEmptyApiError(emptyStateView).show()
                        }

                        is ShoppingListState.Loaded -> {
                            // The adapter receives the new items before the list is made visible.
                            // s1 is called with 0 only when the state sets scrollToTop.
                            adapter.setItems(state.items)
                            if (state.scrollToTop) recyclerView.s1(0)
                            recyclerView.isVisible = true
                            loadingView.isGone = true
                            emptyStateView.hide()
                        }
                    }
                }
            }
        }
    }

    private fun observeNotifications() {
        lifecycleScope.launch {
            // Each notification shows the generic error, and it is skipped when the fragment has
            // no context.
            viewModel.notifications.collect { context?.showGenericError() }
        }
    }

    private fun openFlyerFromViewer(event: ShoppingListViewModelEvent.OpenFlyer) {
        // A missing page is sent as -1, and the action carries the current origin together with
        // CloseEventId.
        viewerViewModel?.openFlyer(
            OpenFlyerAction(origin, CloseEventId, event.itemId, event.flyer, event.page ?: -1)
        )
    }

    private fun openSpotlightFromViewer(event: ShoppingListViewModelEvent.OpenSpotlight) {
        // The screenshot item supplies both the content and the page to open.
        viewerViewModel?.openScreenshot(
            OpenScreenshotAction(event.screenshotItem, event.screenshotItem.page)
        )
    }

    private fun openWebPage(event: ShoppingListViewModelEvent.OpenWebPage) {
        val context = context ?: return
        val url = event.url
        // The extras tell the web activity which flyer and page to show, that the request came
        // from the shopping list, and whether isWebFlyer holds for the flyer.
        val bundle = Bundle()
        bundle.putParcelable(FlyerWebViewActivity.EXTRA_FLYER, event.flyer)
        bundle.putInt(FlyerWebViewActivity.EXTRA_PAGE, event.page)
        bundle.putBoolean(FlyerWebViewActivity.EXTRA_FROM_SHOPPING_LIST, true)
        bundle.putBoolean(FlyerWebViewActivity.EXTRA_IS_WEB_FLYER, event.flyer.isWebFlyer())
        IntentLauncher.startActivitySafely(
            context,
            webRouter.createIntent(context, url, SessionIdentifiers, bundle),
            null
        )
    }

    private fun openSpotlightStandard(event: ShoppingListViewModelEvent.OpenSpotlight) {
        val context = context ?: return
        val item = event.screenshotItem
        // Flyer, retailer and page all come from the screenshot item, so the viewer opens directly
        // on that spotlight.
        val data = ViewerBaseData(
            flyerId = item.flyerId,
            retailerId = item.retailerId,
            page = item.page,
            screenshotItem = item,
            origin = SessionIdentifiers
        )
        IntentLauncher.startActivitySafely(
            context,
            viewerRouter.createViewerIntent(context, SessionIdentifiers, data, null, null),
            null
        )
    }

    private fun openFlyerStandard(event: ShoppingListViewModelEvent.OpenFlyer) {
        val context = context ?: return
        // Only the flyer id and origin go into the base data. The item and page travel separately
        // as the ItemPosition passed to createViewerIntent.
        val data = ViewerBaseData.Builder()
            .flyerId(event.flyer.id)
            .origin(SessionIdentifiers)
            .build()
        val itemPosition = FlyerRouter.ItemPosition(event.itemId, event.page)
        IntentLauncher.startActivitySafely(
            context,
            viewerRouter.createViewerIntent(context, SessionIdentifiers, data, null, itemPosition),
            null
        )
    }

    override fun onFilterClick(filter: FilterItem) {
        viewModel.onFilterClick(filter)
    }

    override fun onGenericItemCheckChanged(checked: Boolean, itemId: Long) {
        viewModel.onGenericItemCheckChanged(checked, itemId)
    }

    override fun onFlyerClick(flyer: Flyer) {
        viewModel.onFlyerClick(flyer)
    }

    override fun onGenericItemDelete(item: ShoppingListGenericItem) {
        // The adapter is marked as updating before the view model deletes the item, so the two do
        // not run the other way round.
        adapter.setUpdating(true)
        viewModel.onGenericItemDelete(item)
    }

    override fun onDeleteClick() {
        viewModel.onDeleteClick()
    }

    override fun onGenericItemAdded() {
        // Scrolls to the last item after a short delay.
        lifecycleScope.launch {
            // After the 200 ms delay the target index is itemCount - 1: with 5 rows B1 receives 4,
            // and with an empty adapter it receives -1.
            delay(200L)
            recyclerView.B1(adapter.itemCount - 1)
        }
    }

    override fun onScreenShown() {
        super.onScreenShown()
        // Forwards the current sourceType and origin, so an origin changed through
        // onTrackingOriginChanged is the one reported.
        viewModel.onScreenShown(sourceType, origin)
    }

    override fun onPageSelected(position: Int) {
        viewModel.onPageSelected(position)
    }

    override fun onFlyerGibClick(flyerGib: FlyerGib) {
        viewModel.onFlyerGibClick(flyerGib)
    }

    override fun onLayoutTypeChanged(layoutType: ShoppingListLayoutType) {
        viewModel.onLayoutTypeChanged(layoutType)
    }

    override fun onGenericItemEdited(
        text: String,
        checked: Boolean,
        position: Int,
        itemId: Long,
        isNew: Boolean
    ) {
        viewModel.onGenericItemEdited(text, checked, position, itemId, isNew)
    }

    override fun onScreenHidden() {
        super.onScreenHidden()
        viewModel.onScreenHidden(sourceType)
    }

    override fun onGenericItemMoved(position: Int, itemId: Long) {
        viewModel.onGenericItemMoved(position, itemId)
    }

    /**
     * A null retailer is ignored and no screen opens.
     */
    override fun onRetailerClick(retailer: Retailer?) {
        if (retailer != null) {
            openRetailer(retailer)
        }
    }

    override fun onShareClick() {
        viewModel.onShareClick()
    }

    override fun onTrackingOriginChanged(origin: TrackingOrigin) {
        this.origin = origin
    }

    override fun onProductItemShare(item: ProductItem) {
        // The fragment's resources are passed along with the item and the current origin.
        viewModel.onProductItemShare(item, resources, origin)
    }

    override fun onProductItemChecked(item: ProductItem) {
        // Checking and unchecking share one view model method and differ only in the boolean: true
        // here, false in onProductItemUnchecked.
        viewModel.onProductItemCheckChanged(item, true)
    }

    override fun onFlyerGibProductClick(flyerGib: FlyerGib, flyer: Flyer, position: Int?) {
        viewModel.onFlyerGibProductClick(flyerGib, flyer, position)
    }

    override fun onEmptyStateAction() {
        viewModel.onEmptyStateAction()
    }

    override fun onAddItemClick() {
        viewModel.onAddItemClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentShoppingListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding lets the old views be released once the view is destroyed, and matches
        // the !! accesses that assume a live view.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume both report the source type, and resume also sends the current origin.
        viewModel.pause(sourceType)
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume(sourceType, origin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            origin = args.getSessionIdentifier(".extra_origin")
            // From API 33 (TIRAMISU) the type-checked getParcelable is used. Older versions use
            // the deprecated untyped call with a safe cast, and a missing or mistyped value falls
            // back to Standard in either case.
            sourceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    ".extra_list_source_type",
                    ShoppingListSourceType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(".extra_list_source_type") as? ShoppingListSourceType
            } ?: ShoppingListSourceType.Standard
        }
        // Views are set up first, and setupRecyclerView's access also creates the lazy adapter
        // with the sourceType just parsed. The collectors start next, and loadItems is requested
        // last.
        setupRecyclerView()
        setupContent()
        observeItems()
        observeEventState()
        observeNotifications()
        viewModel.loadItems(sourceType)
    }

    override fun onProductItemUnchecked(item: ProductItem) {
        viewModel.onProductItemCheckChanged(item, false)
    }

    override fun onHeaderClick(header: HeaderItem) {
        viewModel.onHeaderClick(header)
    }

    override fun onWrapClick() {
        // Nothing opens when the fragment is detached; otherwise the wrap action starts with
        // CloseEventId as its origin.
        val context = context ?: return
        ShoppingListActionBuilder()
            .from(context)
            .withOrigin(CloseEventId)
            .prepare()
            .start()
    }
}
