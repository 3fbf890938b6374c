/*
 * Shows a brand name in a search autocomplete row. bind attaches the tap callback, then writes
 * either the plain name or, when a regex is given, the spannable text returned by highlightMatch.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.databinding.ItemSearchBrandBinding
import it.jalvatia.android.utils.search.highlightMatch

class BrandViewHolder(binding: ItemSearchBrandBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val textView by lazy { binding.searchName }

    @SuppressLint("CheckResult")
    fun bind(item: SharedBrand, regex: Regex?, onTap: () -> Unit) {
        // An empty name returns before the listener or the text is set, so bind changes nothing on
        // the row.
        if (item.name.isEmpty()) return

        itemView.setOnClickListener { onTap() }

        if(regex == null) {
            textView.text = item.name
            return
        }
        val nameText = highlightMatch(item.name, regex)
        textView.setText(nameText, TextView.BufferType.SPANNABLE)
    }
}
