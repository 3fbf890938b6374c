/*
 * Displays one brand filter row in a RecyclerView list: bind shows the brand name, picks the
 * checked or unchecked checkbox drawable from item.isChecked, and sends taps anywhere on the row
 * to SearchFiltersListener.onBrandClick. The holder keeps no selection state, so the icon changes
 * only when the list rebinds it with an updated item.
 */
package it.jalvatia.android.ui.search.activity.filters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.FilterCheckboxItemBinding
import it.jalvatia.android.ui.search.activity.filters.listener.SearchFiltersListener
import it.jalvatia.android.ui.search.activity.filters.models.BrandFilterItem
import it.evsaria.android.R

class FilterCheckboxViewHolder(
    binding: FilterCheckboxItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private fun onItemClick(
            listener: SearchFiltersListener,
            brandFilterItem: BrandFilterItem,
            it: View
        ) {
            listener.onBrandClick(brandFilterItem)
        }
    }

    private val container: ConstraintLayout by lazy {
        binding.container
    }

    private val icon: ImageView by lazy {
        binding.icon
    }

    private val title: TextView by lazy {
        binding.title
    }

    fun bind(item: BrandFilterItem, listener: SearchFiltersListener) {
        title.text = item.brand.name
        icon.setImageResource(
            if (item.isChecked) R.drawable.icon_checkbox_on else R.drawable.icon_checkbox_off
        )
        // Each bind replaces the previous click listener, so a recycled row always reports the
        // item it currently shows.
        container.setOnClickListener {
            onItemClick(listener, item, it)
        }
    }
}
