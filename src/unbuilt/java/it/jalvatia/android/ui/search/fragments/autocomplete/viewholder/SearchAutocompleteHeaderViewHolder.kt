/*
 * Binds a section header row of the search autocomplete list by copying the item's label into the
 * header text view; it sets no click handling.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchHeaderBinding
import it.jalvatia.android.ui.search.repository.SearchItem

class SearchAutocompleteHeaderViewHolder(
    binding: ItemSearchHeaderBinding
) :RecyclerView.ViewHolder(binding.root) {

    private val nameView : TextView by lazy {
        binding.searchHeaderName
    }

    fun fill(
        item : SearchItem.AutocompleteHeader
    ){
        nameView.text = item.label
    }
}
