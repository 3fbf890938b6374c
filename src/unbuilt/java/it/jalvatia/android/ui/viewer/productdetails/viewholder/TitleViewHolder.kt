/*
 * Sets a section title from a string resource id.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailSectionTitleBinding

/**
 * Holds a single text view, and bindTitle is its only update.
 */
class TitleViewHolder(binding: ItemProductDetailSectionTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    private val textView by lazy {
        binding.textView
    }

    fun bindTitle(titleRes: Int) {
        textView.setText(titleRes)
    }
}
