/*
 * Displays the label of an autocomplete header item in a single text view. Unlike the other
 * holders here, it sets no click listener and takes no regex.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchHeaderBinding
import it.jalvatia.android.ui.search.repository.SearchListItem

class TextItemViewHolder(binding: ItemSearchHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val textView by lazy { binding.textView }

    fun bind(item: SearchListItem.AutocompleteHeaderItem) {
        textView.text = item.label
    }

}
