/*
 * Tells DiffUtil how the adapter's old filter list maps onto a new one when lists are swapped.
 */
package it.jalvatia.android.ui.drawer.map.filter.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.drawer.map.filter.MapFilterItem

class CategoryFilterDiffCallback(
    private val oldCategoryItems: List<MapFilterItem>,
    private val newCategoryItems: List<MapFilterItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldCategoryItems.size

    override fun getNewListSize() = newCategoryItems.size

    /**
     * A position outside either list yields null and counts as different. Items match only within
     * the same subtype, and a promo row matches only if its flag is unchanged.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldCategoryItems.getOrNull(oldItemPosition)
        val newItem = newCategoryItems.getOrNull(newItemPosition)
        return when (oldItem) {
            is MapFilterItem.CheckedCategoryItem -> {
                newItem is MapFilterItem.CheckedCategoryItem && isSameCategoryItem(oldItem, newItem)
            }
            is MapFilterItem.HasPromoCategoryItem -> {
                newItem is MapFilterItem.HasPromoCategoryItem && oldItem.hasPromo == newItem.hasPromo
            }
            else -> false
        }
    }

    /**
     * Item identity already includes the checked state, so matched items need no further content
     * check.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }

    /**
     * Compares category ids rather than whole categories, plus the flag: id 4 checked against id 4
     * unchecked is a different item, so DiffUtil removes and inserts it.
     */
    private fun isSameCategoryItem(a: MapFilterItem.CheckedCategoryItem?, b: MapFilterItem.CheckedCategoryItem?): Boolean {
        return a?.category?.id == b?.category?.id && a?.isChecked == b?.isChecked
    }
}
