/*
 * Drives a RecyclerView that shows a shopping list made of mixed row kinds. Each
 * ShoppingListItem's itemType.viewType decides, in onCreateViewHolder, which binding is inflated
 * and which view holder wraps it. onBindViewHolder then casts the item at that position to the
 * model the holder expects and binds it, mostly together with the shared ShoppingListListener. The
 * adapter keeps two pieces of state. The first is the items snapshot, which setItems swaps and
 * diffs. The second is the pendingLoadMore flag, which a ShoppingListItemViewHolder2 reaching the
 * end of the list consumes while listener.onLoadMore is called.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.k_2
import com.melretec.location.position.country.usecases.CountryReader

import dagger.hilt.android.EntryPointAccessors

import it.jalvatia.android.databinding.ActionButtonBinding
import it.jalvatia.android.databinding.AppInfoItemBinding
import it.jalvatia.android.databinding.FlyerHeaderBinding
import it.jalvatia.android.databinding.HorizontalListBinding
import it.jalvatia.android.databinding.LeaveReviewBannerBinding
import it.jalvatia.android.databinding.ProductListBinding
import it.jalvatia.android.databinding.RetailerItemBinding
import it.jalvatia.android.databinding.SearchBarBinding
import it.jalvatia.android.databinding.ShoppingListAddProductItemBinding
import it.jalvatia.android.databinding.ShoppingListEmptyStateProductBinding
import it.jalvatia.android.databinding.ShoppingListItemBinding
import it.jalvatia.android.databinding.TotalsItemBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.ui.leavereview.LeaveReviewListener
import it.jalvatia.android.ui.leavereview.LeaveReviewViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.shoppinglist.ShoppingListSourceType
import it.jalvatia.android.ui.shoppinglist.composable.ShoppingListTotalPricesViewViewModel
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ActionButtonItem
import it.jalvatia.android.ui.shoppinglist.model.AddItem
import it.jalvatia.android.ui.shoppinglist.model.EmptyStateProductItem
import it.jalvatia.android.ui.shoppinglist.model.FlyerHeaderItem
import it.jalvatia.android.ui.shoppinglist.model.FlyerSavingsItem
import it.jalvatia.android.ui.shoppinglist.model.GenericProductItem
import it.jalvatia.android.ui.shoppinglist.model.HeaderItem
import it.jalvatia.android.ui.shoppinglist.model.HorizontalSection
import it.jalvatia.android.ui.shoppinglist.model.ProductListItem
import it.jalvatia.android.ui.shoppinglist.model.SearchBarItem
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListHeaderModel
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListTotalPrices
import it.jalvatia.android.ui.shoppinglist.viewholder.ActionButtonViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.AddItemViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.FlyerListViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.GenericViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.HorizontalListViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.RetailerViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.SearchBarViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.ShoppingListContainerViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.ShoppingListItemViewHolder2
import it.jalvatia.android.ui.shoppinglist.viewholder.ShoppingListTotalsViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.TotalPricesViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.flyerheader.FlyerHeaderViewHolder
import it.jalvatia.android.ui.shoppinglist.viewholder.shoppinglistemptystateproduct.ShoppingListEmptyStateProductViewHolder
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.getPositionProvider
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.evsaria.android.R

/**
 * The constructor dependencies are only stored and handed to view holders, either when they are
 * created or when they are bound. fragmentManager may be null and is passed on unchanged to the
 * empty-state product holder.
 */
class ShoppingListAdapter2(private val fragmentManager: FragmentManager?,
                           private val listener: ShoppingListListener,
                           private val leaveReviewHelper: LeaveReviewListener,
                           private val endpointProvider: SegmentImageEndpoint,
                           private val countryUseCase: CountryReader,
                           private val imageUseCase: ImageRepository,
                           private val deviceInfoUseCase: DeviceInfo,
                           private val requestManager: k_2,
                           private val formatter: PermissionDeniedChecker,
                           private val sourceType: ShoppingListSourceType,
                           private val taggingHandler: TaggingHandler,
                           private val totalPricesViewModel: ShoppingListTotalPricesViewViewModel
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object

    /**
     * One-shot flag. It is set from outside, read once by the matching attach in
     * onViewAttachedToWindow and then reset to false, so only the first qualifying attach after
     * setPendingLoadMore(true) receives true.
     */
    private var pendingLoadMore: Boolean = false
    fun setPendingLoadMore(value: Boolean) {
        pendingLoadMore = value
    }

    /**
     * Current snapshot read by getItemCount, getItemViewType and onBindViewHolder. It is replaced
     * as a whole by setItems and never edited in place.
     */
    private var items = listOf<ShoppingListItem>()

    /**
     * Diffs only when a previous list exists. A first load, or any load after an empty list, skips
     * DiffUtil and does a full refresh. The diff runs synchronously on the calling thread, against
     * a toList copy of newItems.
     */
    fun setItems(newItems: List<ShoppingListItem>) {
        val diffResult =
            if (items.isNotEmpty())
                DiffUtil.calculateDiff(
                    ShoppingListDiffCallback2(
                        items,
                        newItems.toList()
                    )
                )
            else
                null
        // The field must be updated before updates are dispatched, because the notify calls lead
        // RecyclerView to query getItemCount and onBindViewHolder, which must already see the new
        // list.
        items = newItems
        // The null result means there was no earlier list. For example, setItems with 5 items on
        // an empty adapter calls notifyDataSetChanged, and a later call with 6 items dispatches
        // only the differences that ShoppingListDiffCallback2 reports.
        diffResult?.dispatchUpdatesTo(this) ?: run { notifyDataSetChanged() }
    }

    /**
     * Every ShoppingListItemType that can appear in items needs a branch here, because an
     * unmatched viewType throws. Each binding is inflated with attachToParent false, since
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ShoppingListItemType.LEAVE_REVIEW.viewType -> {
                val binding = LeaveReviewBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LeaveReviewViewHolder(binding)
            }
            ShoppingListItemType.HEADER.viewType -> {
                val binding = RetailerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RetailerViewHolder(binding, requestManager, endpointProvider)
            }
            // TOTAL_PRICES_AND_SWITCH and DOMINATION both inflate AppInfoItemBinding but wrap it
            // in different holders, so the view type, not the layout, decides the behaviour.
            ShoppingListItemType.TOTAL_PRICES_AND_SWITCH.viewType -> {
                val binding = AppInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TotalPricesViewHolder(binding, totalPricesViewModel)
            }
            ShoppingListItemType.RETAILERS_FILTER.viewType -> {
                val binding = HorizontalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HorizontalListViewHolder(binding, listener)
            }
            ShoppingListItemType.FLYER_HEADER.viewType -> {
                val binding = FlyerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FlyerHeaderViewHolder(binding, deviceInfoUseCase, formatter)
            }
            ShoppingListItemType.PRODUCT_LIST.viewType -> {
                val binding = ProductListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShoppingListContainerViewHolder(binding, listener, countryUseCase, imageUseCase, requestManager)
            }
            ShoppingListItemType.TOTAL_FLYER_SAVINGS.viewType -> {
                val binding = TotalsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The totals holder gets its position provider from a Hilt entry point resolved
                // through the parent's context, not from the constructor.
                ShoppingListTotalsViewHolder(binding, EntryPointAccessors.getPositionProvider(parent.context))
            }
            ShoppingListItemType.EMPTY_STATE_GENERIC_PRODUCTS.viewType -> {
                // Inflated as a plain layout with no binding class. No branch in onBindViewHolder
                // checks GenericViewHolder, so this row is shown without any binding.
                GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shopping_list_empty_state_generic, parent, false))
            }
            ShoppingListItemType.GENERIC_PRODUCT.viewType -> {
                val binding = ShoppingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShoppingListItemViewHolder2(binding)
            }
            ShoppingListItemType.ADD_GENERIC_PRODUCT.viewType -> {
                val binding = ShoppingListAddProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddItemViewHolder(binding)
            }
            ShoppingListItemType.EMPTY_STATE_PRODUCTS.viewType -> {
                val binding = ShoppingListEmptyStateProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShoppingListEmptyStateProductViewHolder(binding, sourceType, taggingHandler)
            }
            ShoppingListItemType.BUTTON_SEE_ALL.viewType -> {
                val binding = ActionButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ActionButtonViewHolder(binding)
            }
            ShoppingListItemType.SEARCH_BUTTON.viewType -> {
                val binding = SearchBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchBarViewHolder(binding)
            }
            ShoppingListItemType.DOMINATION.viewType -> {
                val binding = AppInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FlyerListViewHolder(binding)
            }
            else -> throw UnsupportedOperationException("Unknown view type = $viewType")
        }
    }

    /**
     * Triggers paging from the list rows themselves: when a ShoppingListItemViewHolder2 attaches
     * and holder.q() equals itemCount - 2, more items are requested. For example, with 10 items
     * the check passes only when holder.q() returns 8.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is ShoppingListItemViewHolder2) {
            if (holder.q() == itemCount - 2) {
                // The flag is handed over and cleared before onLoadMore is called. onLoadMore
                // fires on every matching attach whatever the flag was; the flag only changes the
                // argument given to focusAndShowKeyboard.
                holder.focusAndShowKeyboard(pendingLoadMore)
                pendingLoadMore = false
                listener.onLoadMore()
            }
        }
    }

    /**
     * recycle() runs on every detach, not only when RecyclerView recycles the holder. A cached
     * view scrolled back into sight can therefore be reattached after recycle() without a new
     * onBindViewHolder call.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is RecyclableViewHolderListener) {
            holder.recycle()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Indexes directly, so a position outside items throws here. onBindViewHolder instead uses
     * getOrNull and yields null.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.viewType
    }

    /**
     * Branches on the holder's class and casts the item with as?, so an item whose class does not
     * match the holder binds nothing and leaves the previous content in place.
     * LeaveReviewViewHolder is bound even when the item is null. The empty-state product, add,
     * action-button and search-bar branches use the item only as a type check, not as data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is LeaveReviewViewHolder) {
            holder.bindListener(leaveReviewHelper)
        } else if (holder is RetailerViewHolder) {
            (item as? HeaderItem)?.let { holder.bind(it, listener) }
        } else if (holder is TotalPricesViewHolder) {
            (item as? ShoppingListTotalPrices)?.let {
                // countryUseCase reaches this holder at bind time, whereas the container holder
                // receives it at construction.
                holder.bind(countryUseCase, it, listener)
            }
        } else if (holder is HorizontalListViewHolder) {
            (item as? HorizontalSection)?.let { holder.bind(it) }
        } else if (holder is FlyerHeaderViewHolder) {
            (item as? ShoppingListHeaderModel)?.let { holder.bind(it, listener) }
        } else if (holder is ShoppingListContainerViewHolder) {
            (item as? ProductListItem)?.let { holder.bind(it) }
        } else if (holder is ShoppingListTotalsViewHolder) {
            (item as? FlyerSavingsItem)?.let { holder.bind(it) }
        } else if (holder is ShoppingListEmptyStateProductViewHolder) {
            (item as? EmptyStateProductItem)?.let { holder.bind(fragmentManager) }
        } else if (holder is ShoppingListItemViewHolder2) {
            (item as? GenericProductItem)?.let { holder.bind(it, listener) }
        } else if (holder is AddItemViewHolder) {
            (item as? AddItem)?.let { holder.bind(listener) }
        } else if (holder is ActionButtonViewHolder) {
            (item as? ActionButtonItem)?.let { holder.setListener(listener) }
        } else if (holder is SearchBarViewHolder) {
            (item as? SearchBarItem)?.let { holder.bind(listener) }
        } else if (holder is FlyerListViewHolder) {
            (item as? FlyerHeaderItem)?.let {
                // Passes the item's gibs, retailer and flyer, plus four bound references to
                // listener methods. The holder can therefore call back into these handlers without
                // receiving the listener object itself.
                holder.bind(
                    it.gibs,
                    it.retailer,
                    it.flyer,
                    listener::onTapDominationItemFavouriteIcon,
                    listener::onTapDominationItem,
                    listener::onClickRetailer,
                    listener::onTapShowAllDominationItems
                )
            }
        }
    }
}
