/*
 * Binds one brand row of the search autocomplete list. fill makes the whole row call the caller's
 * callback and shows the brand name, either plain or passed through SearchUtils.highlightForSearch
 * when a query regex is given.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.databinding.ItemSearchBrandBinding
import it.jalvatia.android.utils.search.SearchUtils

class SearchAutocompleteBrandViewHolder(binding: ItemSearchBrandBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Read from the binding on first access, then reused on every later fill.
     */
    private val nameView : TextView by lazy {
        binding.searchName
    }

    @SuppressLint("CheckResult")
    fun fill(
        brand: SharedBrand,
        queryRegex: Regex?,
        clickListener: () -> Unit
    ) {
        // An empty name returns before any listener or text is set, so the row is left as it was.
        if(brand.name.isEmpty()) {
            return
        }

        itemView.setOnClickListener {
            clickListener.invoke()
        }

        if(queryRegex == null){
            nameView.text = brand.name
        } else {
            nameView.setText(
                SearchUtils.highlightForSearch(
                    brand.name,
                    queryRegex
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }
}
