/*
 * Base for the list decorations. It holds the shared grid and carousel spacing and the view-type
 * groups used to choose between them, and subclasses call these helpers from getItemOffsets.
 */
package it.jalvatia.android.ui.common.decorations

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import it.evsaria.android.R

open class MarginItemDecoration(protected val resources: Resources) : RecyclerView.ItemDecoration() {
    protected val gridMargin: Int =
        resources.getDimension(R.dimen.grid_card_margin).toInt()
    private val carouselVerticalMargin: Int =
        resources.getDimension(R.dimen.carousel_vertical_margin).toInt()

    protected fun getItemMargin(viewType: Int): Int =
        if (isCarouselType(viewType)) carouselVerticalMargin else gridMargin

    /**
     * Position 0 gets 0. An item after a carousel type, for example previous type 13, gets
     * carouselVerticalMargin. Any other item gets gridMargin.
     */
    protected fun getTopMargin(position: Int, previousType: Int): Int = when {
        position == 0 -> 0
        isCarouselType(previousType) -> carouselVerticalMargin
        else -> gridMargin
    }

    /**
     * Seven view types that count as spanning the full width.
     */
    protected fun isFullWidthType(viewType: Int): Boolean = when (viewType) {
        20,
        23,
        26,
        42,
        44,
        36,
        37 -> true
        else -> false
    }

    protected fun isCarouselType(viewType: Int): Boolean = when (viewType) {
        13,
        16 -> true
        else -> false
    }
}
