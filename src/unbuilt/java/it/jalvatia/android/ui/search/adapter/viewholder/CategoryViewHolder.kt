/*
 * Binds a category row: a tap anywhere on the row calls the given callback, and the name field
 * shows the category's name.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.sharedcategory.SharedCategory
import it.jalvatia.android.databinding.CategoryItemBinding

class CategoryViewHolder(
    binding: CategoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nameView: TextView by lazy { binding.name }

    fun bind(category: SharedCategory, onClick: () -> Unit) {
        // The listener is replaced on every bind, so a recycled row never calls an earlier
        // category's callback.
        itemView.setOnClickListener { onClick() }
        nameView.text = category.name
    }
}
