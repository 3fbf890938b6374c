/*
 * Shows the filter rows in a RecyclerView, with a promo holder or a category holder chosen by
 * getItemViewType. submitItems swaps in a new list. Each bind gives the holder a callback that
 * writes the user's choice back into the item and then forwards it to the constructor callbacks.
 */
package it.jalvatia.android.ui.drawer.map.filter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemMapFilterCategoryBinding
import it.jalvatia.android.databinding.ItemMapFilterPromoBinding
import it.jalvatia.android.ui.drawer.map.filter.MapFilterItem

class CategoryFilterAdapter(
    private val onCheckedChanged: (Int, Boolean) -> Unit,
    private val onPromoChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<FilterViewHolder>() {

    private var categoryItems: List<MapFilterItem> = mutableListOf()

    private companion object {
        private const val CHECKED_CATEGORY_VIEW_TYPE = 1
        private const val HAS_PROMO_VIEW_TYPE = 2
    }

    /**
     * The diff has to be computed before categoryItems is replaced, because the callback compares
     * the current list with the new one. An empty new list skips diffing and redraws everything.
     */
    fun submitItems(newItems: List<MapFilterItem>) {
        val diff = if (newItems.isNotEmpty()) {
            DiffUtil.calculateDiff(
                CategoryFilterDiffCallback(categoryItems, newItems.toList())
            )
        } else null

        categoryItems = newItems
        diff?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        when (holder) {
            is CheckedCategoryViewHolder -> {
                val item = categoryItems[position] as MapFilterItem.CheckedCategoryItem
                holder.bind(item) { id, checked ->
                    (categoryItems[position] as MapFilterItem.CheckedCategoryItem).isChecked = checked
                    onCheckedChanged(id, checked)
                }
            }

            is HasPromoViewHolder -> {
                val item = categoryItems[position] as MapFilterItem.HasPromoCategoryItem
                holder.bind(item) { checked ->
                    (categoryItems[position] as MapFilterItem.HasPromoCategoryItem).hasPromo = checked
                    onPromoChanged(checked)
                }
            }
        }
    }

    /**
     * Throws for any view type other than the two returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return when (viewType) {
            CHECKED_CATEGORY_VIEW_TYPE ->
                CheckedCategoryViewHolder(ItemMapFilterCategoryBinding.inflate(LayoutInflater.from(parent.context)))
            HAS_PROMO_VIEW_TYPE ->
                HasPromoViewHolder(ItemMapFilterPromoBinding.inflate(LayoutInflater.from(parent.context)))
            else -> throw IllegalArgumentException(
                "unsupported view type ${CategoryFilterAdapter::class.java.simpleName}"
            )
        }
    }

    override fun getItemCount(): Int = categoryItems.size

    /**
     * The when covers every subtype of the sealed MapFilterItem, so a new subtype will not compile
     * until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (categoryItems[position]) {
        is MapFilterItem.CheckedCategoryItem -> CHECKED_CATEGORY_VIEW_TYPE
        is MapFilterItem.HasPromoCategoryItem -> HAS_PROMO_VIEW_TYPE
    }
}
