/*
 * Shows the label of the show-more-brands item and runs the given callback when the row is tapped.
 * The label is written without highlighting, since bind takes no regex.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchFooterBrandsBinding
import it.jalvatia.android.ui.search.repository.SearchListItem

class TextItemViewHolder2(
    binding: ItemSearchFooterBrandsBinding
    ) :
    RecyclerView.ViewHolder(binding.root) {

    private val textView by lazy { binding.textView }

    fun bind(item: SearchListItem.AutocompleteShowMoreBrandsItem, onTap: () -> Unit) {
        itemView.setOnClickListener { onTap() }
        textView.text = item.label
    }

}
