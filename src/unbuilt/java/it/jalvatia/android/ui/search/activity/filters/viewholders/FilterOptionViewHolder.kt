/*
 * Displays one retailer filter row in a RecyclerView list, built the same way as the brand row:
 * bind shows the retailer name, chooses the checkbox drawable from item.isChecked and sends row
 * taps to SearchFiltersListener.onRetailerClick. Tapping does not toggle the checkmark here, so
 * the list must rebind with a new item to change it.
 */
package it.jalvatia.android.ui.search.activity.filters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.SearchFilterRetailerItemBinding
import it.jalvatia.android.ui.search.activity.filters.listener.SearchFiltersListener
import it.jalvatia.android.ui.search.activity.filters.models.RetailerFilterItem
import it.evsaria.android.R

class FilterOptionViewHolder(
    binding: SearchFilterRetailerItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private fun onItemClick(
            listener: SearchFiltersListener,
            retailerFilterItem: RetailerFilterItem,
            it: View
        ) {
            listener.onRetailerClick(retailerFilterItem)
        }
    }

    /**
     * Taken lazily from the binding, so each view is looked up once per holder, on its first bind,
     * and reused for every later bind.
     */
    private val container: ConstraintLayout by lazy {
        binding.retailerContainer
    }

    private val icon: ImageView by lazy {
        binding.retailerCheckbox
    }

    private val title: TextView by lazy {
        binding.retailerName
    }

    fun bind(item: RetailerFilterItem, listener: SearchFiltersListener) {
        // Binding dei dati
        title.text = item.retailer.name
        icon.setImageResource(
            if (item.isChecked) R.drawable.icon_checkbox_on else R.drawable.icon_checkbox_off
        )
        container.setOnClickListener { onItemClick(listener, item, it) }
    }
}
