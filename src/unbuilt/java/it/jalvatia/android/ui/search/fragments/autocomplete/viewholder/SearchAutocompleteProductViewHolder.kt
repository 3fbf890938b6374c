/*
 * Binds a product row of the search autocomplete list. It shows the name of the item's
 * sharedCategory, either plain or passed through SearchUtils.highlightForSearch when a query regex
 * is given.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchProductBinding
import it.jalvatia.android.ui.search.repository.SearchItem
import it.jalvatia.android.utils.search.SearchUtils

class SearchAutocompleteProductViewHolder(
    binding: ItemSearchProductBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nameView : TextView by lazy {
        binding.searchName
    }

    fun fill(
        item : SearchItem.AutocompleteProduct,
        queryRegex: Regex?,
        clickListener : () -> Unit
    ){
        // The listener is attached before the empty-name check, so a row whose category name is
        // empty still calls the callback when tapped.
        itemView.setOnClickListener {
            clickListener.invoke()
        }

        val sharedCategory = item.sharedCategory

        if(sharedCategory.name.isEmpty()) {
            return
        }

        if(queryRegex == null){
            nameView.text = sharedCategory.name

        } else {
            // The SPANNABLE buffer type stores the returned text as a spannable, so any spans it
            // carries stay on the view.
            nameView.setText(
                SearchUtils.highlightForSearch(
                    sharedCategory.name,
                    queryRegex
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }
}
