/*
 * Tells DiffUtil how the filter list changed between two snapshots, using each item's type as its
 * identity, then comparing the fields each type shows.
 */
package it.jalvatia.android.ui.search.activity.filters.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.search.activity.filters.models.FilterHeaderItem
import it.jalvatia.android.ui.search.activity.filters.models.FilterItem
import it.jalvatia.android.ui.search.activity.filters.models.FilterItemType
import it.jalvatia.android.ui.search.activity.filters.models.OrderGroupItem
import it.jalvatia.android.ui.search.activity.filters.models.RetailerFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.SearchFiltersItem.PriceRange

class FiltersDiffCallback(
    private val oldItems: List<FilterItem>,
    private val newItems: List<FilterItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * The casts assume each type value belongs to the class it is cast to. Example: two retailer
     * rows with the same retailer but isChecked going from false to true differ, so that row is
     * rebound. Types with no branch, such as brand items, always count as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)

        return when {
            oldItem?.type != newItem?.type -> false
            else -> when (oldItem?.type) {
                FilterItemType.PRICE_RANGE -> (oldItem as PriceRange).max == (newItem as PriceRange).max && oldItem.min == newItem.min
                FilterItemType.FILTER_HEADER -> (oldItem as FilterHeaderItem).label == (newItem as FilterHeaderItem).label
                FilterItemType.ORDER_GROUP -> (oldItem as OrderGroupItem).orderType == (newItem as OrderGroupItem).orderType
                FilterItemType.RETAILER_ITEM -> (oldItem as RetailerFilterItem).retailer == (newItem as RetailerFilterItem).retailer && oldItem.isChecked == newItem.isChecked
                else -> true
            }
        }
    }

    /**
     * Any two rows of the same type count as the same row, so a retailer row replaced by another
     * retailer row is reported as a change, not as a removal and an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].type == newItems[newItemPosition].type
}
