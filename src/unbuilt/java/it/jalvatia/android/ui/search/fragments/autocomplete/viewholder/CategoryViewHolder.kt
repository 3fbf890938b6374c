/*
 * Shows the category name of an autocomplete search item, read from either of two SearchListItem
 * variants. The name is written as plain text, or as the spannable result of highlightMatch when a
 * regex is present.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.sharedcategory.SharedCategory
import it.jalvatia.android.databinding.ItemSearchProductBinding
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.utils.search.highlightMatch

class CategoryViewHolder(binding: ItemSearchProductBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val textView by lazy { binding.textView }

    fun bind(item: SearchListItem, regex: Regex?, onTap: () -> Unit) {

        // The listener is attached before the category checks, so a row with no usable category
        // still responds to taps.
        itemView.setOnClickListener { onTap() }

        // Any other SearchListItem type yields null and ends the bind.
        val sharedCategory: SharedCategory? = when (item) {
            is SearchListItem.AutocompleteProductItem -> item.sharedCategory
            is SearchListItem.AutocompleteProductVirtualItem -> item.sharedCategory
            else -> null
        }

        if(sharedCategory == null || sharedCategory.name.isEmpty()) return

        if(regex == null) {
            textView.text = sharedCategory.name
            return
        }
        val nameText = highlightMatch(sharedCategory.name, regex)
        textView.setText(nameText, TextView.BufferType.SPANNABLE)

    }

}
