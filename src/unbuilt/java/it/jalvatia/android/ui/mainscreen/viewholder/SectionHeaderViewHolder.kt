/*
 * Shows a section's title by copying SectionCarouselHeader.title into the binding's title view on
 * each bind.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.SectionCarouselHeader
import it.jalvatia.android.databinding.SectionHeaderBinding

class SectionHeaderViewHolder(binding: SectionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    private val headerView by lazy {
        binding.title
    }

    fun bind(header: SectionCarouselHeader) {
        headerView.text = header.title
    }

}
