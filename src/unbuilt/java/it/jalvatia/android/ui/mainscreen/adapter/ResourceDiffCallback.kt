/*
 * Tells DiffUtil which entries in two resource lists are the same item and whether their shown
 * content changed. Identity compares a packed Long key made from the id, the type and, for flyers,
 * the score. Content compares selected fields for each concrete type and falls back to equals. A
 * position missing from either list counts as same in both checks.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.addon.contract.model.AddonCtaBoxData
import it.jalvatia.android.addon.contract.model.CarouselOfStore
import it.jalvatia.android.addon.contract.model.CarouselOfStoryGroupsData
import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import it.jalvatia.android.addon.contract.model.FlyersOutOfShapesHeader
import it.jalvatia.android.addon.contract.model.SectionCarousel
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class ResourceDiffCallback(private val oldItems: List<IGenericResource>, private val newItems: List<IGenericResource>) : DiffUtil.Callback() {

    // Packs the low 16 bits of the id, the type and, for flyers, the scaled score into one key
    private fun IGenericResource.calculateADistinctValue(): Long {
        // Because .let binds tighter than the infix or, the score bits are merged into the shifted
        // type before the id is added; the result is the same either way. Example: id 0x12345,
        // type 2, flyer score 1.5 gives 0x2345, 2 shl 32 and 150 shl 48. Ids that differ only
        // above the low 16 bits, with the same type, give equal keys.
        return (resourceId.toLong() and 0xFFFF) or (resourceType.toLong() shl 32).let { n ->
            if (this is Flyer) n or ((((score ?: 0.0) * 100).toLong() and 0xFFFF) shl (32 + 16)) else n
        }
    }

    /**
     * Returns null when either position has no item, so callers can short-circuit.
     */
    private fun getItemPair(oldItemPosition: Int, newItemPosition: Int): Pair<IGenericResource, IGenericResource>? {
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)

        if (oldItem == null || newItem == null) {
            return null
        }

        return oldItem to newItem
    }

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An out-of-range position is reported as unchanged rather than throwing.
        val (oldItem: IGenericResource, newItem: IGenericResource) = getItemPair(oldItemPosition, newItemPosition) ?: return true

        when {
            // Only the score is compared, so other flyer field changes do not trigger a rebind.
            oldItem is Flyer && newItem is Flyer -> {
                return oldItem.score == newItem.score
            }

            oldItem is AddonCtaBoxData && newItem is AddonCtaBoxData -> {
                return oldItem.count == newItem.count && oldItem.itemType == newItem.itemType
            }

            oldItem is SectionCarousel && newItem is SectionCarousel -> {
                return oldItem.contentKey == newItem.contentKey
            }

            // List equality here depends on how the element types implement equals.
            oldItem is CarouselOfStore && newItem is CarouselOfStore -> {
                return oldItem.stores == newItem.stores
            }
            oldItem is CarouselOfStoryGroupsData && newItem is CarouselOfStoryGroupsData -> {
                return oldItem.storyGroups == newItem.storyGroups
            }

            oldItem is DefaultPositionBanner && newItem is DefaultPositionBanner -> {
                return oldItem.copyValue == newItem.copyValue
            }

            oldItem is FlyersOutOfShapesHeader && newItem is FlyersOutOfShapesHeader -> {
                return oldItem.title == newItem.title && oldItem.amount == newItem.amount
            }

            else -> return oldItem == newItem
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val (old, new) = getItemPair(oldItemPosition, newItemPosition) ?: return true
        // The key includes the score scaled by 100 and truncated. A flyer whose score goes from
        // 1.5 to 1.6 is therefore a different item, but 1.001 and 1.002 both give 100, so they
        // count as the same item with changed content.
        return old.calculateADistinctValue() == new.calculateADistinctValue()
    }
}
