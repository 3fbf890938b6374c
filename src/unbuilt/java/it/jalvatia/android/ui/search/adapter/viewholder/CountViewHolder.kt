/*
 * Fills the empty-state row from two string resources: the first is a format pattern with the
 * query inserted into it, and the second is shown unchanged.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.CountItemBinding
import it.jalvatia.android.ui.search.repository.SearchListItem
import java.util.Locale

class CountViewHolder(
    binding: CountItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val countView: TextView by lazy { binding.count }
    private val labelView: TextView by lazy { binding.label }

    fun bind(item: SearchListItem.EmptyStateItem) {
        // Locale.US keeps the formatting independent of the device locale, and the query is the
        // only argument passed to the pattern.
        countView.text = String.format(
            Locale.US,
            countView.context.getString(item.firstLabel),
            item.query
        )
        labelView.text = labelView.context.getString(item.secondLabel)
    }
}
