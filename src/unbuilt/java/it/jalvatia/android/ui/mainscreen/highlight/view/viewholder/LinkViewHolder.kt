/*
 * Holds a link-mode category cell whose only behaviour is reporting a tap to the listener.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view.viewholder

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.CategoryLinkItemBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener

class LinkViewHolder(binding: CategoryLinkItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(category: Category, listener: ComposedItemListener) {
        // Reset on every bind, so a recycled holder reports its current category.
        itemView.setOnClickListener { listener.onClick(category) }
    }
}
