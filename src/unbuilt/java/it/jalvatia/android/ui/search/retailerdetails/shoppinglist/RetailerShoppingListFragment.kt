/*
 * Shows one retailer's shopping list inside the retailer details screen and opens each item in the
 * matching viewer. The view model loads the list for the retailer id taken from the fragment
 * arguments and exposes it as a flow of UI states. While the view is at least started, a private
 * collector turns each state into visibility changes on the loading, list and empty-state views.
 * It also fills the adapter. Taps come back through the ShoppingListListener callbacks, which
 * build the viewer, web or shopping-list intents, each tagged with the same list attribution.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.dvc.session.identifiers.GA4ListAttribution
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.databinding.FragmentRetailerShoppingListBinding
import it.jalvatia.android.router.WebRouter
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateDefinitions
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.mainscreen.adapter.HighlightSpanSizeLookup
import it.jalvatia.android.ui.shoppinglist.controller.productitem.ProductItemControllerImpl
import it.jalvatia.android.ui.shoppinglist.wrap.ShoppingListActionBuilder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.ui.webflyer.ui.FlyerWebViewActivity
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.ext.isStoreAnnouncement
import it.jalvatia.android.utils.intent.IntentLauncher
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import it.jalvatia.android.viewer.feature.router.FlyerRouter
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RetailerShoppingListFragment : BaseRetailerShoppingListFragment(), ShoppingListListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: FragmentRetailerShoppingListBinding? = null

    /**
     * A [ViewModel] used to manage shopping list data and UI state of [RetailerShoppingListFragment].
     */
    private val viewModel: RetailerShoppingListViewModel by viewModels { createViewModelFactory() }

    /**
     * The key of the selected [it.jalvatia.dataaccess.entity.retailer.Retailer]
     */
    private val retailerUserId: Int
        get() = arguments?.getInt(it.jalvatia.android.ui.search.retailerdetails.shoppinglist.RetailerShoppingListFragment.Companion.RETAILER_ID) ?: -1

    /**
     * List adapter.
     */
    private val adapter by lazy {
        // Created on first use with this fragment as its listener and a Glide request manager tied
        // to this fragment.
        ShoppingListAdapter(this, Glide.with(this))
    }

    /**
     * Loading view.
     */
    private val loadingView : DCLoadingView by lazy { viewModelBinding.loadingContainer.loadingLayout.loadingView }

    /**
     * List recycler view.
     */
    private val recyclerView: RecyclerView by lazy { viewModelBinding.recyclerView }

    /**
     * Empty state view.
     */
    private val emptyStateView: EmptyStateView by lazy { viewModelBinding.emptyStateView }

    /**
     * This property is only valid between [.onCreateView] and
     * [.onDestroyView].
     */
    private val viewModelBinding: FragmentRetailerShoppingListBinding get() = binding!!

    /**
     * Router used to open the flyer viewer.
     */
    @Inject
    lateinit var router: ViewerRouter

    /**
     * Repository passed to the view model factory.
     */
    @Inject
    lateinit var locationRepository: LocationRepository

    /**
     * The router used to open web pages in the application.
     */
    private val dcRouter: WebRouter by lazy {
        WebRouter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        l0(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRetailerShoppingListBinding.inflate(inflater, container, false)
        return viewModelBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        collectState()
        // Runs after setupList and collectState, so the adapter, empty state and collector are all
        // in place before the first load result arrives.
        viewModel.loadShoppingList(retailerUserId)
    }

    /**
     * Reloads the shopping list of the retailer.
     */
    override fun onRefresh() {
        super.onRefresh()
        // The same retailer id as the initial load is reused, so a missing argument refreshes id
        // -1 as well.
        viewModel.refreshShoppingList(retailerUserId)
    }

    /**
     * Called by viewModels when viewModel is first read in onViewCreated, by which point the
     * injected locationRepository has been set.
     */
    private fun createViewModelFactory(): ShoppingListViewModelFactory {
        return ShoppingListViewModelFactory(locationRepository = locationRepository)
    }

    companion object {

        /**
         * The key used to save the [it.jalvatia.dataaccess.entity.retailer.Retailer] key.
         */
        private const val RETAILER_ID: String = ".retailerId"

        /**
         * Creates a new [RetailerShoppingListFragment] for the given retailer.
         */
        fun newInstance(retailerId: Int): RetailerShoppingListFragment {
            // Arguments are stored in a Bundle rather than a constructor, so the retailer id
            // survives the fragment being recreated by the system.
            val fragment = RetailerShoppingListFragment()
            val bundle = Bundle()
            bundle.putInt(RETAILER_ID, retailerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Maps every ShoppingListUiState to exactly one visible view among loading, list and empty
     * state. A new instance is made each time collection restarts, and it holds no state of its
     * own.
     */
    private class UiStateCollector(
        private val fragment: RetailerShoppingListFragment
    ): FlowCollector<RetailerShoppingListViewModel.ShoppingListUiState> {
        override suspend fun emit(value: RetailerShoppingListViewModel.ShoppingListUiState) {
            handleState(value)
        }

        private fun handleState(state: RetailerShoppingListViewModel.ShoppingListUiState) {
            when(state) {
                RetailerShoppingListViewModel.ShoppingListUiState.Loading ->
                    with(fragment) {
                        loadingView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        emptyStateView.visibility = View.GONE
                    }
                is RetailerShoppingListViewModel.ShoppingListUiState.Content ->
                    with(fragment) {
                        // The list is submitted before the recycler view is made visible, so the
                        // list never shows the previous content.
                        adapter.submitList(state.items)
                        loadingView.visibility = View.GONE
                        emptyStateView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                RetailerShoppingListViewModel.ShoppingListUiState.Empty ->
                    with(fragment) {
                        loadingView.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                        emptyStateView.visibility = View.VISIBLE
                    }
                // Error uses the same layout as Empty, showing the no-content empty state, and
                // adds a short toast on top.
                RetailerShoppingListViewModel.ShoppingListUiState.Error ->
                    with(fragment) {
                        loadingView.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                        emptyStateView.visibility = View.VISIBLE
                        showErrorToast()
                    }
            }
        }
    }

    private fun collectState() {
        // Bound to the view lifecycle rather than the fragment's, so collection ends with the view
        // and never touches the binding after onDestroyView nulls it.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.main()) {
            // Collection is cancelled when the view drops below STARTED and relaunched with a
            // fresh collector when it starts again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .collect(UiStateCollector(this@RetailerShoppingListFragment))
            }
        }
    }

    override fun launchShoppingListWrapper() {
        // Skipped silently when the fragment is detached and has no context.
        context?.let {
            ShoppingListActionBuilder()
                .context(it)
                .listAttribution(GA4ListAttribution.SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS)
                .build()
                .start()
        }
    }

    override fun onListItemAction(counter: RetailerShoppingListViewModel.ItemCounter) {
        // Returns early when detached, so none of the three item types can launch anything without
        // a context.
        val context = context ?: return
        when(counter.item.type) {
            // Opens the flyer viewer on the item's product and page through a ProductDetail,
            // passing no screenshot data.
            ShoppingListItemType.FLYER_GIB -> {
                val baseData =
                    ViewerBaseData.Builder().flyerId(counter.flyer.id).listAttribution(GA4ListAttribution.SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS).build()
                val productDetail = FlyerRouter.ProductDetail(counter.item.productId, counter.item.page)
                IntentLauncher.startActivitySafely(context, router.createViewerIntent(context, GA4ListAttribution.SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS, baseData, null, productDetail), null)
            }
            // Null page and coordinates fall back to page 1 and 0f. For example, page null, xMin
            // 0.25 and the other bounds null give ScreenshotItem(flyerId, 1, position, 0.25f, 0f,
            // 0f, 0f).
            ShoppingListItemType.SCREENSHOT -> {
                val screenshotItem = ProductItemControllerImpl.ScreenshotItem(
                    counter.flyer.id,
                    counter.item.page ?: 1,
                    counter.position,
                    counter.item.xMin?.toFloat() ?: 0.0f,
                    counter.item.yMin?.toFloat() ?: 0.0f,
                    counter.item.xMax?.toFloat() ?: 0.0f,
                    counter.item.yMax?.toFloat() ?: 0.0f
                )
                // pageIndex takes counter.position while pageId takes the item page, so the two
                // indices come from different sources.
                val baseData = ViewerBaseData(
                    flyerId = counter.flyer.id,
                    pageIndex = counter.position,
                    pageId = counter.item.page ?: 1,
                    screenshotItem = screenshotItem,
                    listAttribution = GA4ListAttribution.SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS
                )
                IntentLauncher.startActivitySafely(context, router.createViewerIntent(context, GA4ListAttribution.SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS, baseData, null, null), null)
            }
            // Opens the item's URL in the flyer web view, passing the flyer, its position under
            // categoryKey, the S2S flag set to true and whether the flyer is a store announcement.
            ShoppingListItemType.S2S -> {
                val url = counter.item.url
                val bundle = Bundle()
                bundle.putParcelable(FlyerWebViewActivity.flyerKey, counter.flyer)
                bundle.putInt(FlyerWebViewActivity.categoryKey, counter.position)
                bundle.putBoolean(FlyerWebViewActivity.isS2SKey, true)
                bundle.putBoolean(FlyerWebViewActivity.isNextTypeKey, counter.flyer.isStoreAnnouncement())
                val intent = dcRouter.createFlyerWebIntent(context, url, GA4ListAttribution.SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS, bundle)
                    IntentLauncher.startActivitySafely(context, intent, null)
            }
        }
    }

    private fun setupList() {
        // A three-column grid, with the same span count also given to HighlightSpanSizeLookup,
        // which asks the adapter through getHighlight for each position.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.e3(HighlightSpanSizeLookup(3) { adapter.getHighlight(it) })

        with(recyclerView) {
            // The adapter is attached here and was created lazily with this fragment, so it exists
            // before any Content state is submitted.
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }

        // Registered and selected up front, so both the Empty and Error states show this
        // no-content artwork and text.
        val emptyState = EmptyState(
            R.drawable.artwork_emptystate_mylist,
            R.string.memo_empty_title,
            R.string.memo_empty_message,
            0
        )
        with(emptyStateView) {
            addEmptyState(EmptyStateDefinitions.EmptyStates.EMPTY_STATE_NO_CONTENT, emptyState)
            setEmptyState(EmptyStateDefinitions.EmptyStates.EMPTY_STATE_NO_CONTENT)
        }
    }

    /**
     * Does nothing when detached. The message reuses the opt-in error dialog title string.
     */
    private fun showErrorToast() {
        context?.let {
            Toast.makeText(it, R.string.opt_in_error_dialog_title, Toast.LENGTH_SHORT).show()
        }
    }
}
