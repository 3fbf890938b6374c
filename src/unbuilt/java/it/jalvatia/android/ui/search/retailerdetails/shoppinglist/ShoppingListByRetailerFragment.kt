/*
 * Shows one retailer's saved shopping-list items in a three-column grid and opens the matching
 * screen when an item is tapped. onCreateView inflates the binding. onViewCreated sets up the
 * recycler and empty state, starts collecting the view model's status flow, and asks the view
 * model to load for the retailer id stored in the arguments. A StatusViewCollector switches
 * between the loading, list, empty and error views through the fragment's internal getters. Tap
 * and open-list callbacks come from the listener interface the fragment implements, and the
 * fragment is passed to the adapter when the adapter is built. The binding is usable only between
 * onCreateView and onDestroyView.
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
import com.melretec.sftracker.dvc.session.identifiers.MemoRetailerIdf

import it.jalvatia.android.R
import it.jalvatia.android.databinding.ShoppingListByRetailerFragmentBinding
import it.jalvatia.android.ui.base.activity.web.FlyerWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityUrlBuilder
import it.jalvatia.android.ui.base.fragment.BaseFragment
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateHelper
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.mainscreen.adapter.GridSpanSizeLookup
import it.jalvatia.android.ui.shoppinglist.controller.productitem.ProductItemControllerImpl
import it.jalvatia.android.ui.shoppinglist.wrap.WrapShoppingListActivityBuilder
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivityBuilder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.utils.coroutines.defaultExceptionHandler
import it.jalvatia.android.utils.intent.ExplicitIntent
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType

import kotlinx.coroutines.launch

class ShoppingListByRetailerFragment: BaseFragment(), ShoppingListByRetailerListener {

    /**
     * Nullable backing binding, set in onCreateView and cleared in onDestroyView so the destroyed
     * view hierarchy is not kept.
     */
    private var _binding: ShoppingListByRetailerFragmentBinding? = null
    /**
     * Throws if read outside onCreateView..onDestroyView, so the lazy views below must first be
     * read while a view exists.
     */
    private val binding: ShoppingListByRetailerFragmentBinding get() {
        return _binding!!
    }

    private val viewModel: ShoppingListByRetailerViewModel by viewModels()
    /**
     * Built on first use, with a Glide request manager bound to this fragment's lifecycle.
     */
    private val adapter: ShoppingListByRetailerAdapter by lazy {
        ShoppingListByRetailerAdapter(this, Glide.with(this))
    }

    /**
     * Resolved from the binding on first access and cached for the fragment's lifetime.
     */
    private val loadingView: DCLoadingView by lazy {
        binding.shoppingListByRetailerLoading.includeLoading.loading
    }

    private val recyclerView: RecyclerView by lazy {
        binding.shoppingListByRetailerRecycler
    }

    private val emptyStateView: EmptyStateView by lazy {
        binding.shoppingListByRetailerEmptyState
    }

    companion object {

        /**
         * Stores the retailer id under ".retailerId", the key that onViewCreated and
         * becomeVisibleToUser read back.
         */
        fun newInstance(retailerId: Int): ShoppingListByRetailerFragment {
            val fragment = ShoppingListByRetailerFragment()
            fragment.arguments = Bundle().apply {
                putInt(".retailerId", retailerId)
            }
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hasMenu = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = ShoppingListByRetailerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler and empty state are configured before collection starts, so the first
        // status rendered finds the adapter attached and the empty-state content set.
        setUpRecyclerView()
        observeStatusView()

        // Load data
        val retailerId = arguments?.getInt(".retailerId") ?: -1
        // -1 only when there are no arguments at all; a bundle without the key gives 0,
        // Bundle.getInt's default.
        viewModel.load(retailerId)

    }

    private fun setUpRecyclerView() {

        // Recyclerview
        val gridLayoutManager = GridLayoutManager(context, 3)
        // The grid has 3 spans, and each position takes adapter.getSpanSize(position) of them: a
        // size of 3 fills a whole row, a size of 1 takes a third.
        gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(3) {
            adapter.getSpanSize(it)
        }
        recyclerView.apply {
            // Tells RecyclerView that adapter changes do not change its own size, so it can skip
            // relayout of itself.
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            adapter = this@ShoppingListByRetailerFragment.adapter
        }

        // Empty state
        emptyStateView.apply {
            // Registers the artwork and texts for the no-content variant of the empty state.
            updateEmptyState(
                EmptyStateHelper.EmptyStateType.EMPTY_STATE_NO_CONTENT, EmptyState(
                    R.drawable.artwork_emptystate_mylist,
                    R.string.memo_empty_title,
                    R.string.memo_empty_message,
                    0
                )
            )
            // Selects the no-content variant. The collector also shows this same view on Error, so
            // an error displays this message together with a toast.
            setEmptyState(EmptyStateHelper.EmptyStateType.EMPTY_STATE_NO_CONTENT)
        }

    }

    private fun observeStatusView() {
        // Collection stops when the view drops below STARTED and restarts with a new collect when
        // the view starts again. It ends for good when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(defaultExceptionHandler) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A new collector is created on each restart, and it touches views only while
                // collection is running.
                viewModel.statusFlow.collect(StatusViewCollector(this@ShoppingListByRetailerFragment))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws until a new view is created.
        _binding = null
    }

    override fun becomeVisibleToUser() {
        super.becomeVisibleToUser()
        val retailerId = arguments?.getInt(".retailerId") ?: -1
        // Reports a tab impression for the same retailer id, which is -1 when there are no
        // arguments.
        viewModel.onImpressionTab(retailerId = retailerId)
    }

    /**
     * Internal accessors that let StatusViewCollector drive these views from outside the fragment.
     */
    internal fun getLoadingView(): View = loadingView
    internal fun getRecyclerView(): RecyclerView = recyclerView
    internal fun getEmptyStateView(): EmptyStateView = emptyStateView
    internal fun getAdapter(): ShoppingListByRetailerAdapter = adapter
    internal fun getViewModel(): ShoppingListByRetailerViewModel = viewModel

    /**
     * Dispatches on item type. Nothing happens when the fragment is detached (context is null) or
     * for types not listed.
     */
    override fun onTapItem(itemValue: ShoppingListByRetailerViewModel.ItemValue) {
        context?.also { context ->
            when(itemValue.shoppingListItem.itemType) {
                // Opens the landing flyer viewer directly on the product detail, using flyerGibId
                // and its page.
                ShoppingListItemType.FLYER_GIB -> {
                    LandingFlyerActivityBuilder().with(context)
                        .from(MemoRetailerIdf)
                        .viewerData(
                            ViewerBaseData.Builder()
                                .setFlyerId(itemValue.flyer.id)
                                .setSource(MemoRetailerIdf)
                                .build()
                        )
                        .openProductDetail(
                            itemValue.shoppingListItem.flyerGibId,
                            itemValue.shoppingListItem.pageNumber
                        )
                        .build()
                        .start()
                }
                ShoppingListItemType.SCREENSHOT -> {
                    // Rebuilds the screenshot region: a null page becomes 1, and null size or
                    // coordinates become 0f. For example, pageNumber null with width 120 opens
                    // page 1 with width 120f and the other values 0f.
                    val item = itemValue.shoppingListItem
                    LandingFlyerActivityBuilder().with(context)
                        .from(MemoRetailerIdf)
                        .viewerData(
                            ViewerBaseData(
                                flyerId = itemValue.flyer.id,
                                flyerCategory = itemValue.categoryId,
                                pageNumber = item.pageNumber ?: 1,
                                item = ProductItemControllerImpl.ScreenshotItem(
                                    itemValue.flyer.id,
                                    item.pageNumber ?: 1,
                                    itemValue.categoryId,
                                    item.height?.toFloat() ?: 0.toFloat(),
                                    item.width?.toFloat() ?: 0.toFloat(),
                                    item.coordinateX?.toFloat() ?: 0.toFloat(),
                                    item.coordinateY?.toFloat() ?: 0.toFloat()
                                ),
                                source = MemoRetailerIdf
                            )
                        )
                        .build().start()
                }
                ShoppingListItemType.S2S -> {
                    // Opens landingUrl in the external flyer web view, with the flyer, its
                    // category and the S2S flag added as extras.
                    val intent = WebViewActivityUrlBuilder().with(context)
                        .toActivity(FlyerWebViewActivity::class.java)
                        .external()
                        .url(itemValue.shoppingListItem.landingUrl)
                        .from(MemoRetailerIdf)
                        .build()
                        .intent()
                        .putExtra(FlyerWebViewActivity.EXTRA_FLYER, itemValue.flyer)
                        .putExtra(FlyerWebViewActivity.EXTRA_FLYER_CATEGORY, itemValue.categoryId)
                        .putExtra(FlyerWebViewActivity.EXTRA_FLYER_IS_S2S, true)
                    ExplicitIntent.start(context, intent, null)
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun openShoppingList() {
        // Opens the full shopping list screen, and only if the fragment is attached.
        context?.also { context ->
            WrapShoppingListActivityBuilder().with(context).from(MemoRetailerIdf).build().start() }
    }

    /**
     * Called by StatusViewCollector on Error and skipped when the fragment is detached.
     */
    internal fun showErrorToast() {
        context?.also { Toast.makeText(it, R.string.opt_in_error_dialog_title, Toast.LENGTH_SHORT).show() }
    }
}
