/*
 * Renders one filter chip: a selected chip gets light text on the selected-tab background, an
 * unselected one gets darker text and no background, and a tap hands the filter to the listener.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.FilterChipBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.FilterItem
import it.jalvatia.android.ui.shoppinglist.model.FilterType
import it.evsaria.android.R

class FilterChipViewHolder(
    binding: FilterChipBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val textView: TextView by lazy {
        binding.chipText
    }

    /**
     * Used as an expression, this when must cover every FilterType case; the All filter shows a
     * localized string while a retailer filter shows the retailer's own name.
     */
    private fun resolveLabel(filter: FilterItem): String = when (val type = filter.type) {
        FilterType.All         -> textView.context.getString(R.string.retailer_filter_all)
        is FilterType.Retailer -> type.retailer.name
    }

    fun bind(filter: FilterItem, listener: ShoppingListListener) {
        textView.apply {
            if (filter.selected) {
                setTextColor(ContextCompat.getColor(context, R.color.neutral_light_t1_a100))
                setBackgroundResource(R.drawable.tab_selected_background)
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.neutral_medium_dark_t1_a100))
                // Resource id 0 clears any background left from an earlier selected bind of this
                // recycled view.
                setBackgroundResource(0)
            }

            text = resolveLabel(filter)
            setOnClickListener { listener.onFilterClick(filter) }
        }
    }
}
