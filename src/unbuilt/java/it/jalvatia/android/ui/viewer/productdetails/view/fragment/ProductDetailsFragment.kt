/*
 * Hosts a product detail screen: it reads the launch arguments, builds a ProductDetailsViewModel
 * from them, and renders the view model's flows into a RecyclerView driven by
 * ProductDetailsAdapter2 and a ProductDetailsViewController. Creation must run in order. onCreate
 * needs arguments to create the view model. onCreateView inflates the binding, wires the adapter's
 * click callbacks and starts the flow collectors. onViewCreated applies the initial bottom-sheet
 * state. Clicks come back through dispatchItemClick, which routes them by view holder type to the
 * view model or to navigation helpers. The video player, the map lifecycle observer and the
 * binding are released in the matching teardown callbacks.
 */
package it.jalvatia.android.ui.viewer.productdetails.view.fragment

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.ProductDetailsIdentifier
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.databinding.ProductDetailsFragmentBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.EmptyStateType
import it.jalvatia.android.ui.viewer.productdetails.adapter.ProductDetailsAdapter2
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetail
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailButtons
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailItem
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailStoreDetails
import it.jalvatia.android.ui.viewer.productdetails.model.toFlyerGib
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductButtonType
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductButtonsViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductDescriptionCompactViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductDescriptionViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductFlyerViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductInfoCompactViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductInfoViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductMapViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.FavoriteResult
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.ProductDetailsState
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.ProductDetailsViewModel
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.ProductDetailsViewModelFactory
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModelFactory
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewerState
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.endpoint.domain.GibParamsProvider
import it.jalvatia.android.utils.endpoint.domain.GibUrlResolver
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.endpoint.domain.ShareLinkProvider
import it.jalvatia.android.utils.ext.gone
import it.jalvatia.android.utils.ext.visible
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.ProductDetailCheckUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.RemoveFlyerItemUseCase
import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import it.jalvatia.android.ui.viewer.shared.action.BottomSheetState
import it.jalvatia.android.ui.viewer.shared.lifecycleobserver.MapViewLifecycleObserver
import it.jalvatia.android.utils.intent.IntentHelper
import it.evsaria.android.R
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class ProductDetailsFragment : Fragment() {

    @Inject lateinit var endpointConfig: SegmentImageEndpoint
    @Inject lateinit var connectionManager: ConnectionChecker2
    @Inject lateinit var screenProvider: DisplayInfoSource
    @Inject lateinit var taggingHandler: TaggingHandler
    @Inject lateinit var workerScheduler: WorkScheduler
    @Inject lateinit var screenTracker: TabletDetector
    @Inject lateinit var endpointFactory: GibUrlResolver
    @Inject lateinit var endpointResolver: ShareLinkProvider
    @Inject lateinit var endpointProvider: GibParamsProvider
    @Inject lateinit var positionProvider: PositionProvider
    @Inject lateinit var locationRepository: LocationRepository
    @Inject lateinit var productDetailUseCase: ProductDetailCheckUseCase
    @Inject lateinit var shoppingListUseCase: RemoveFlyerItemUseCase

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * SharedFlyerViewModel gets the same instance. The factory is built only on first access,
     * which needs an attached activity.
     */
    private val sharedViewModel: SharedFlyerViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Created on first use. createAdapter reads viewModel, so this must not be touched before
     * onCreate has assigned it.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Reads binding when first used, so the first access must come after onCreateView has inflated
     * the layout.
     */
    private val viewController by lazy {
        ProductDetailsViewController(binding, glideManager, viewModel, adapter)
    }

    private val retailerRouter by lazy { createRetailerRouter() }

    private var parentSource: TrackingOrigin? = null

    /**
     * Always set in onCreate when arguments exist. A missing KEY_SPC entry makes getInt return 0,
     * so this holds 0 rather than null when newInstance got a null count.
     */
    private var positionCount: Int? = null

    private var _binding: ProductDetailsFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, where _binding is reset; any access
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: View
    private lateinit var emptyStateView: EmptyStateView

    private val glideManager by lazy { Glide.with(this) }
    /**
     * Built on first use, when the adapter is created, and released through adapter.releasePlayer
     * in onDestroy.
     */
    private val exoPlayer by lazy { SimpleExoPlayer.Builder(requireContext())
            .b(5000L)
            .c(5000L)
            .build() }

    /**
     * Null if the fragment has no context on first access. The result is cached by lazy, so a null
     * here stays null.
     */
    private val audioManager by lazy { context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? }

    /**
     * Replaced in onCreate by the required KEY_SOURCE argument; UnknownSession is only the value
     * before that.
     */
    private var source: TrackingOrigin = UnknownSession

    /**
     * Registered on the fragment lifecycle in onCreate and removed in onDestroy; the adapter
     * receives the same instance.
     */
    private val lifecycleObserver = MapViewLifecycleObserver()

    private lateinit var viewModel: ProductDetailsViewModel

    /**
     * viewModel fills two of the constructor's parameters. Glide, the endpoint config, the player
     * and the audio manager are shared with the fragment rather than created per item.
     */
    private fun createAdapter(): ProductDetailsAdapter2 = ProductDetailsAdapter2(
        lifecycleObserver,
        glideManager,
        endpointConfig,
        exoPlayer,
        audioManager,
        viewModel,
        viewModel
    )

    private fun createRetailerRouter() = RetailerRouterImpl(requireContext())

    /**
     * Combines the SharedViewerState singleton with injected providers and the current activity.
     * Calling it before the fragment is attached fails in requireActivity.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return SharedFlyerViewModelFactory(
            SharedViewerState.getInstance(),
            positionProvider,
            screenProvider,
            taggingHandler,
            screenTracker,
            requireActivity()
        )
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) : RecyclerView {
        recyclerView.apply {
            // Turning off change animations keeps an item that is rebound in place, such as a
            // description switching between expanded and compact, from cross-fading.
            setHasFixedSize(true)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(ProductDetailsItemDecoration(context))
            adapter = this@ProductDetailsFragment.adapter
        }
        return recyclerView
    }

    /**
     * Installs a custom no-content state that uses the API error artwork and texts, then selects
     * that state type so the view is ready whenever the Error state makes it visible.
     */
    private fun setupEmptyState(emptyStateView: EmptyStateView): EmptyStateView {
        val customEmptyState = EmptyState(
            imageResId = R.drawable.artwork_error,
            titleResId = R.string.empty_state_api_error_title,
            descriptionResId = R.string.empty_state_api_error_message,
            primaryButtonResId = R.string.empty_state_button
        )
        emptyStateView.setState(EmptyStateType.EMPTY_STATE_NO_CONTENT, emptyState = customEmptyState)
        emptyStateView.setEmptyState(EmptyStateType.EMPTY_STATE_NO_CONTENT)
        emptyStateView.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            // Asks the view model to refresh, then runs startObservers again, which also calls
            // loadProductDetails.
            override fun onRetry(view: View?) {
                viewModel.refreshContent()
                startObservers()
            }
        })
        return emptyStateView
    }

    /**
     * Launches one collector per view-model flow in lifecycleScope. It calls loadProductDetails
     * last, so the collectors are already running when loading starts.
     */
    private fun startObservers() {
        observeLoadingState()
        observeProductDetails()
        observeIsLoading()
        observeIsEnabled()
        observeFavoriteResults()
        observeBottomSheet()
        observeActions()
        observeProducts()
        viewModel.loadProductDetails()
    }

    private fun observeActions() {
        lifecycleScope.launch {
            // Each emitted action is forwarded to the view controller unchanged.
            viewModel.actions.collect {
                viewController.onAction(it)
            }
        }
    }

    private fun observeProductDetails() {
        lifecycleScope.launch {
            // The same details go to the adapter for binding and to the view controller for its
            // parts of the screen outside the list.
            viewModel.productDetails.collect {
                adapter.setContent(it)
                viewController.onContent(it)
            }
        }
    }

    private fun observeBottomSheet() {
        lifecycleScope.launch {
            viewModel.bottomSheetState.collect { newSate ->
                viewController.setBottomSheetState(newSate)
            }
        }
    }

        private fun observeFavoriteResults() {
            lifecycleScope.launch {
                // Only FavoriteResult.ERROR has a visible effect. The toast is skipped if the
                // fragment has lost its context by the time the result arrives.
                viewModel.favoriteResults.collect { result ->
                    if (result == FavoriteResult.ERROR) {
                        context?.let {
                            Toast.makeText(it, R.string.item_favorite_save_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

    private fun observeLoadingState() {
        lifecycleScope.launch {
            // Loading shows the spinner and hides the error view. Success hides both and hands
            // state.items to the adapter. Error hides the spinner and shows the empty state set up
            // in setupEmptyState.
            viewModel.loadingState.collect { state ->
                when (state) {
                    ProductDetailsState.Loading -> {
                        emptyStateView.gone()
                        loadingView.visible()
                    }
                    is ProductDetailsState.Success -> {
                        loadingView.gone()
                        emptyStateView.gone()
                        adapter.setItems(state.items)
                    }
                    ProductDetailsState.Error -> {
                        loadingView.gone()
                        emptyStateView.visible()
                    }
                }
            }
        }
    }

    private fun observeProducts() {
        lifecycleScope.launch {
            viewModel.products.collect{
                viewController.updateHeader(it)
            }
        }
    }

    private fun observeIsLoading() {
        lifecycleScope.launch {
            // Each emitted value is passed to adapter.setMode unchanged.
            viewModel.isLoading.collect {
                adapter.setMode(it)
            }
        }
    }

    private fun observeIsEnabled() {
        lifecycleScope.launch {
            // Each emitted isEnabled value is passed unchanged to adapter.setDescriptionExpanded.
            viewModel.isEnabled.collect {
                adapter.setDescriptionExpanded(it)
            }
        }
    }

    private fun dispatchItemClick(view: View, items: List<ProductDetailItem>) {
        // Finds the view holder that contains the clicked view. If the click came from no holder,
        // or from a holder type not listed below, the when matches nothing and no action runs.
        val holder: RecyclerView.ViewHolder? = recyclerView.findContainingViewHolder(view)
        when (holder) {
            is ProductButtonsViewHolder -> when (holder.getButtonType(view)) {
                ProductButtonType.FAVORITES -> viewModel.toggleFavorite()
                // SHOW_MORE and CALL_STORE read their data from the buttons section of the current
                // items. If that section or the field is missing, the click does nothing.
                ProductButtonType.SHOW_MORE -> findProductDetailsSection(items)?.moreButton?.let {
                    viewController.showMore(binding.root.context, it)
                }
                ProductButtonType.CALL_STORE -> findProductDetailsSection(items)?.storeContact?.let {
                    viewController.callStore(requireContext(), it)
                }
                ProductButtonType.UNKNOWN -> Unit
            }
            is ProductInfoViewHolder, is ProductInfoCompactViewHolder -> viewModel.onInfoClicked()
            is ProductDescriptionViewHolder, is ProductDescriptionCompactViewHolder -> viewModel.onDescriptionClicked()
            is ProductMapViewHolder -> viewModel.onStoreClicked { navigateToStore(it) }
            is ProductFlyerViewHolder -> viewModel.onFlyerClicked { openRetailerOfFlyer(it) }
        }
    }

    // The buttons section is the first item with view type 5
    private fun findProductDetailsSection(items: List<ProductDetailItem>): ProductDetailButtons? {
        // Returns null when no item has view type 5, or when the first such item is not a
        // ProductDetailButtons.
        return items.firstOrNull { it.viewType == 5 } as? ProductDetailButtons
    }

    private fun shareProduct(product: ProductDetail, flyer: Flyer) {
        // The share payload is built with the current screen info, and the same screen provider
        // supplies the width passed to the image share intent.
        val flyerGib = product.toFlyerGib(flyer, screenInfo = screenProvider.get())
        val url = endpointResolver.getShareUrl(flyerGib)
        val screenWidth = screenProvider.get().screenWidth
        IntentHelper.shareFlyerImage(getContext(), glideManager, url, screenWidth, flyerGib)
    }

    private fun navigateToStore(store: Store) {
        // Opens the retailer page for the store, tagged with ProductDetailsIdentifier as the
        // tracking origin.
        retailerRouter.openRetailer(store, ProductDetailsIdentifier, 1)
    }

    private fun openRetailerOfFlyer(flyer: Flyer) {
        // If RetailerRepository has no retailer for the flyer's retailerId, the method returns
        // without opening anything.
        val retailer = RetailerRepository.getInstance().getRetailer(flyer.retailerId)
            ?: return
        return retailerRouter.openRetailerFromFlyer(
            flyer.id,
            retailer,
            ProductDetailsIdentifier
        )
    }

    /**
     * Called from the adapter's store click listener and passes the store's name and url to
     * IntentHelper.openUrl.
     */
    private fun openLink(product: ProductDetailStoreDetails) {
        val context = getContext()
        val name = product.name
        val url = product.url
        return IntentHelper.openUrl(context, name, url)
    }

    private fun openShareText(text: String) {
        val textToDial = text
        // The text from the adapter's URL click listener goes to the dialer; nothing happens if
        // the fragment is detached.
        val it = context ?: return
        return IntentHelper.openDialer(it, textToDial)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycle.addObserver(lifecycleObserver)
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // From API 33 the typed getSerializable overload is used; older versions use the
            // untyped call and a safe cast, so a wrong type yields null on both paths.
            val obj = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY_SOURCE, TrackingOrigin::class.java)
            } else {
                args.getSerializable(KEY_SOURCE) as? TrackingOrigin
            }
            // source, flyerGibId, flyer and viewerSource are required: a missing value throws
            // IllegalArgumentException here, during onCreate. parentSource may be null.
            source = obj as? TrackingOrigin
                ?: throw IllegalArgumentException("source not available")
            parentSource = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY_SPT, TrackingOrigin::class.java)
            } else {
                args.getSerializable(KEY_SPT) as? TrackingOrigin
            } as? TrackingOrigin
            positionCount = Integer.valueOf(args.getInt(KEY_SPC))

            val context = requireContext()
            val flyerGibId = args.getString(KEY_FLYER_GIB_ID) ?: throw IllegalArgumentException("flyerGibId not available")
            val flyer = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(KEY_FLYER, Flyer::class.java)
            } else {
                args.getParcelable(KEY_FLYER) as? Flyer
            } ?: throw IllegalArgumentException("flyer not available")
            // fggid and position default to -1 when absent, so the view model has to treat -1 as
            // no value.
            val fggid  = args.getInt(KEY_FGGID, -1)
            val viewerSource = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY_VIEWER_SOURCE, TrackingOrigin::class.java)
            } else {
                args.getSerializable(KEY_VIEWER_SOURCE) as? TrackingOrigin
            } ?: throw IllegalArgumentException("viewerSource not available")
            val position = args.getInt(KEY_POSITION, -1)

            val factory = ProductDetailsViewModelFactory(
                context = context,
                flyerGibId = flyerGibId,
                flyer = flyer,
                fggid = fggid,
                viewerSource = viewerSource,
                source = source,
                parentSource = parentSource,
                positionProvider = positionProvider,
                workScheduler = workerScheduler,
                connectionManager = connectionManager,
                screenProvider = screenProvider,
                positionCount = positionCount,
                sharedPosition = position,
                productDetailUseCase = productDetailUseCase,
                shoppingListUseCase = shoppingListUseCase
            )

            // Scoped to this fragment, so the same view model survives configuration changes of
            // the fragment. If arguments is null, this line is never reached and viewModel stays
            // unassigned.
            viewModel = ViewModelProvider(this, factory).get(
                ProductDetailsViewModel::class.java
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_share, menu)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The loading view and the empty-state view are assigned before startObservers, because
        // the loading-state collector calls gone and visible on them.
        _binding = ProductDetailsFragmentBinding.inflate(layoutInflater, viewGroup, false)
        loadingView = binding.loadingLayout.loadingContainer.progressView
        emptyStateView = setupEmptyState(binding.emptyState)
        recyclerView = setupRecyclerView(binding.productDetailsList)
        // Listeners are attached before startObservers triggers loading, so items bound from the
        // first data can already report clicks.
        adapter.setOnItemClickListener { view, items ->  dispatchItemClick(view, items)}
        adapter.setOnStoreClickListener { openLink(it)}
        adapter.setOnUrlClickListener { openShareText(it) }
        startObservers()
        return binding.root
    }

    /**
     * The player is released only when the fragment is destroyed, not when its view is destroyed,
     * because it belongs to the fragment-scoped lazy adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.releasePlayer()
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onDestroyView() {
        // The view model is cleared before the binding is dropped.
        viewModel.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            // The view model supplies the current product and flyer to the callback, which builds
            // and starts the share intent.
            viewModel.shareProduct { product, flyer -> shareProduct(product, flyer) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Video playback pauses with the fragment and resumes in onResume.
     */
    override fun onPause() {
        super.onPause()
        adapter.pauseVideoPlayer()
    }

    override fun onResume() {
        super.onResume()
        adapter.resumeVideoPlayer()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Marks the shared viewer as showing product details, for the other users of
        // SharedFlyerViewModel.
        sharedViewModel.status = ViewerStatus.PRODUCT_DETAILS
        val args = arguments
        // Falls back to COLLAPSED when there are no arguments or when the stored state is missing
        // or of the wrong type.
        val bottomSheetState = (if (args != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY_BOTTOM_SHEET_STATUS, BottomSheetState::class.java)
            } else {
                args.getSerializable(KEY_BOTTOM_SHEET_STATUS) as? BottomSheetState
            }
        } else {
            null
        }) ?: BottomSheetState.COLLAPSED
        viewController.setBottomSheetState(bottomSheetState)
    }

    companion object {
        /**
         * The key constants are prefixed with the class name, so they do not collide with other
         * entries in the same Bundle.
         */
        val TAG: String = ProductDetailsFragment::class.java.simpleName
        private val KEY_VIEWER_SOURCE = "$TAG.viewerSource"
        private val KEY_SOURCE = "$TAG.source"
        private val KEY_FLYER_GIB_ID = "$TAG.flyerGibId"
        private val KEY_FLYER = "$TAG.flyer"
        private val KEY_FGGID = "$TAG.fggid"
        private val KEY_SPT = "$TAG.spt"
        private val KEY_SPC = "$TAG.spc"
        private val KEY_POSITION = "$TAG.position"
        private val KEY_BOTTOM_SHEET_STATUS = "$TAG.bottom_sheet_status"

        /**
         * newInstance stores each parameter under the key shown below. parentViewerSource goes
         * under KEY_VIEWER_SOURCE, which onCreate requires to be non-null, and viewerSource goes
         * under KEY_SOURCE.
         */
        fun newInstance(
            parentViewerSource: TrackingOrigin?,
            viewerSource: TrackingOrigin,
            flyerGibId: String,
            flyer: Flyer,
            fggid: Int,
            source: TrackingOrigin?,
            positionCount: Int?,
            position: Int,
            bottomSheetStatus: BottomSheetState
        ): ProductDetailsFragment {
            return ProductDetailsFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(KEY_VIEWER_SOURCE, parentViewerSource)
                        putSerializable(KEY_SOURCE, viewerSource)
                        putString(KEY_FLYER_GIB_ID, flyerGibId)
                        putParcelable(KEY_FLYER, flyer)
                        putInt(KEY_FGGID, fggid)
                        putSerializable(KEY_SPT, source)
                        // KEY_SPC is written only for a non-null count; onCreate then reads a
                        // missing entry as 0.
                        positionCount?.let { putInt(KEY_SPC, it)}
                        putInt(KEY_POSITION, position)
                        putSerializable(KEY_BOTTOM_SHEET_STATUS, bottomSheetStatus)
                    }
            }
        }
    }
}
