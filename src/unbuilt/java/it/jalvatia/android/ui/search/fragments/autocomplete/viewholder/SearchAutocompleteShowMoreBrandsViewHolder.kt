/*
 * Binds the brands footer row. fill makes the whole row call the given callback and shows the
 * item's label in the footer text view.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchFooterBrandsBinding
import it.jalvatia.android.ui.search.repository.SearchItem

class SearchAutocompleteShowMoreBrandsViewHolder(
    binding: ItemSearchFooterBrandsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Looked up lazily from the binding once, then reused.
     */
    private val nameView : TextView by lazy {
        binding.searchFooterName
    }

    fun fill(
        item : SearchItem.AutocompleteShowMoreBrands,
        clickListener : () -> Unit
    ) {

        itemView.setOnClickListener {
            clickListener.invoke()
        }

        nameView.text = item.label
    }
}
