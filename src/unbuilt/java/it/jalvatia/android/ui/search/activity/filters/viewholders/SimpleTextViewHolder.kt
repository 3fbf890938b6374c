/*
 * Shows a filter section header in a RecyclerView list by copying FilterHeaderItem.label into a
 * single TextView, which is taken lazily from the binding on the first bind.
 */
package it.jalvatia.android.ui.search.activity.filters.viewholders

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.databinding.SimpleTextItemBinding
import it.jalvatia.android.ui.search.activity.filters.models.FilterHeaderItem

class SimpleTextViewHolder(
    binding: SimpleTextItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val label: TextView by lazy {
        binding.label
    }

    fun bind(item: FilterHeaderItem) {
        label.text = item.label
    }
}
