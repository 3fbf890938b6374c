/*
 * Holds the header row of a section carousel. fill copies the header's title into the title view,
 * and that is its only binding step.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.SectionCarouselHeader
import it.jalvatia.android.databinding.ItemCarouselOfFlyerHeaderBinding

class SectionCarouselHeaderViewHolder(
    itemBinding: ItemCarouselOfFlyerHeaderBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    private val titleView by lazy { itemBinding.title }

    fun fill(item: SectionCarouselHeader) {
        titleView.text = item.title
    }
}
