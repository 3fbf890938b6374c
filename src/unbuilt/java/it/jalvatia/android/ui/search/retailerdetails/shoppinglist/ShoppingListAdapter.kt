/*
 * Shows shopping list entries in a RecyclerView and picks a view holder from each entry's type.
 * The ITEM and ITEM_WITH_COUNTER types share the thumbnail holder, and the BUTTON type gets the
 * button holder. submitList replaces the backing list and updates the view with a DiffUtil result,
 * or with a full refresh when nothing was shown before. getHighlight gives the span each position
 * takes: full width for the button and one span for everything else.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.k_2

import it.jalvatia.android.databinding.ShoppingListButtonBinding
import it.jalvatia.android.databinding.ShoppingListItemThumbnailBinding
import it.jalvatia.android.ui.mainscreen.highlight.SpanSize
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.search.retailerdetails.shoppinglist.RetailerShoppingListViewModel.ShoppingListItem
import it.jalvatia.android.ui.search.retailerdetails.shoppinglist.RetailerShoppingListViewModel.ShoppingListItemType

class ShoppingListAdapter(
    private val listener: ShoppingListListener,
    private val requestManager: k_2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * One shared instance, created on first use and returned for every position that is not a
         * button.
         */
        private val defaultHighlight by lazy { SpanSize.ValueSpanSize(1) }
    }

    /**
     * Backing list whose order matches adapter positions; only submitList changes it.
     */
    private val items = mutableListOf<ShoppingListItem>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull gives null for a position outside the list, so bind can receive a null item.
        val item = items.getOrNull(position)
        if (holder is ShoppingListItemViewHolder) {
            holder.bind(item, listener)
        } else if (holder is ShoppingListButtonViewHolder) {
            // The button holder only needs the listener and takes no item data.
            holder.bindListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type that matches none of the enum's viewType values throws
        // UnsupportedOperationException.
        return when (viewType) {
            ShoppingListItemType.ITEM.viewType, ShoppingListItemType.ITEM_WITH_COUNTER.viewType -> {
                val binding = ShoppingListItemThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShoppingListItemViewHolder(binding, requestManager)
            }
            ShoppingListItemType.BUTTON.viewType -> {
                val binding = ShoppingListButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShoppingListButtonViewHolder(binding)
            }
            else -> throw UnsupportedOperationException("Unknown view type = $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only holders that implement this interface are told that they are being recycled.
        if (holder is RecyclableViewHolderListener) {
            holder.onRecycled()
        }
    }

    fun getHighlight(position: Int): SpanSize {
        // This goes through getItemViewType, which indexes items directly, so the position must be
        // within the list.
        return if (getItemViewType(position) == ShoppingListItemType.BUTTON.viewType) {
            SpanSize.FullSpan
        } else {
            defaultHighlight
        }
    }

    fun submitList(list: List<ShoppingListItem>) {
        // The first load has nothing to diff against and refreshes the whole list
        val diffResult = if (items.isNotEmpty()) {
            // The diff is computed here because the callback keeps a reference to items, which is
            // cleared just below. The new list is copied so that later changes to the caller's
            // list do not affect the diff.
            DiffUtil.calculateDiff(ShoppingListDiffCallback(items, list.toList()))
        } else {
            null
        }
        items.clear()
        items.addAll(list)
        // With no diff result, which happens whenever items was empty, the whole list is redrawn,
        // even if the new list is also empty.
        diffResult?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Throws IndexOutOfBoundsException for a position outside items.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.viewType
}
