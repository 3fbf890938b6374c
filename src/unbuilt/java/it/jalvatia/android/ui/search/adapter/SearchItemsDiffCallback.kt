/*
 * Compares two search lists for DiffUtil. Items count as the same row when their itemType values
 * match, and as unchanged when they are equal by ==.
 */
package it.jalvatia.android.ui.search.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.search.repository.SearchListItem

class SearchItemsDiffCallback(private val oldItems: List<SearchListItem>, private val newItems: List<SearchListItem>): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A position outside either list counts as changed.
        val old = oldItems.getOrNull(oldItemPosition) ?: return false
        val new = newItems.getOrNull(newItemPosition) ?: return false
        return old == new
    }

    /**
     * Only itemType is compared, so two different items of the same type pair up as one changed
     * row. For example, old [product x] and new [product y] give a change at 0 rather than a
     * removal and an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldType = oldItems.getOrNull(oldItemPosition)?.itemType
        val newType = newItems.getOrNull(newItemPosition)?.itemType
        return oldType == newType
    }
}
