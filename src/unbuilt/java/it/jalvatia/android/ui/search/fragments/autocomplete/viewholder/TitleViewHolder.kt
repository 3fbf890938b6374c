/*
 * Shows the label of the show-more-retailers item as plain text and runs the supplied callback on
 * tap. The listener is set on each bind, so a reused row gets the current callback.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchFooterRetailersBinding
import it.jalvatia.android.ui.search.repository.SearchListItem

class TitleViewHolder(
    binding: ItemSearchFooterRetailersBinding
    ) :
    RecyclerView.ViewHolder(binding.root) {

    private val textView by lazy { binding.textView }

    fun bind(item: SearchListItem.AutocompleteShowMoreRetailersItem, onTap: () -> Unit) {
        itemView.setOnClickListener { onTap() }
        textView.text = item.label
    }

}
