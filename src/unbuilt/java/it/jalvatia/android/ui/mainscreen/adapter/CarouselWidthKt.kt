package it.jalvatia.android.ui.mainscreen.adapter

import android.content.res.Resources
import it.evsaria.android.R

/**[computeCarouselWidth] computes the ideal width of carousel cards (considering margins) so that each
 * card is slightly overlapped with the one immediately at its right (if there is such a card).
 *
 * @param [resources] resources of current [android.content.Context].
 * @return the width to be assigned to carousel card.
 */
fun computeCarouselWidth(resources: Resources): Int =
    computeCarouselItemWidth(resources, true).let { containerWidth ->
        val slotCount = computeColumnCount(resources, containerWidth)
        val marginSize =
            resources.getDimension(R.dimen.carousel_flyer_card_margin).toInt()
        // Dividing by slotCount plus 0.28 leaves room for part of one more card. For a container
        // of 1000, 2 slots and a margin of 10, (1000 - 40) / 2.28 gives 421.
        val cardWidth = (containerWidth - 2 * slotCount * marginSize) /
            (slotCount + 0.28f)
        cardWidth.toInt()
    }
