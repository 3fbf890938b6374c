/*
 * Tells DiffUtil how to compare two ProductItem lists. Items count as the same when their ids are
 * equal. Every matched pair is reported as having unchanged contents, so the diff yields only
 * inserts, removals and moves, never content changes.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.shoppinglist.model.ProductItem

class ShoppingListDiffCallback(private val oldItems: List<ProductItem>,
                               private val newItems: List<ProductItem>)
    : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int,
                                 newItemPosition: Int): Boolean {
        // getOrNull gives null for an out-of-range position, and two nulls compare as the same
        // item.
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)
        return isSameItem(oldItem, newItem)
    }

    /**
     * Because this always returns true, an item whose id stays the same but whose other fields
     * change is not rebound by the diff.
     */
    override fun areContentsTheSame(oldItemPosition: Int,
                                    newItemPosition: Int): Boolean = true

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

    /**
     * Null ids on both sides also compare equal.
     */
    private fun isSameItem(oldItem: ProductItem?,
                           newItem: ProductItem?): Boolean = oldItem?.id == newItem?.id
}
