/*
 * Binds the retailers footer row. The whole row calls the caller's callback, and the footer text
 * view shows the item's label.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchFooterRetailersBinding
import it.jalvatia.android.ui.search.repository.SearchItem

class SearchAutocompleteShowMoreRetailersViewHolder(
    binding: ItemSearchFooterRetailersBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nameView : TextView by lazy {
        binding.searchFooterName
    }

    fun fill(
        item : SearchItem.AutocompleteShowMoreRetailers,
        clickListener : () -> Unit
    ) {
        // The listener is replaced on every fill, so a recycled holder only calls the latest
        // callback.
        itemView.setOnClickListener {
            clickListener.invoke()
        }

        nameView.text = item.label
    }
}
