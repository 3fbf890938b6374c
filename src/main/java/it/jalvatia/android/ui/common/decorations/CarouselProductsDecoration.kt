/*
 * Spaces and outlines two kinds of rows in a RecyclerView. View type 20 is stretched across the
 * parent's horizontal padding and given thin divider lines, while view type 21 is inset by a
 * banner margin on each side. Vertical offsets depend on the neighbours' types, which come from
 * getPreviousPosition and getNextPosition, and use either the inherited grid and carousel margins
 * or this class's banner vertical margin. onDraw repeats the position and type lookup for each
 * visible child after layout, so the lines follow the space that getItemOffsets reserved.
 */
package it.jalvatia.android.ui.common.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.mainscreen.adapter.getNextPosition
import it.jalvatia.android.ui.mainscreen.adapter.getPreviousPosition
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class CarouselProductsDecoration(context: Context) : MarginItemDecoration(context.resources) {
    private val bannerHorizontalMargin: Int =
        resources.getDimension(R.dimen.carousel_of_products_banner_margin_horizontal).toInt()
    private val bannerVerticalMargin: Int =
        resources.getDimension(R.dimen.carousel_of_products_banner_margin_vertical).toInt()
    /**
     * How far both ends of each divider line are indented from the parent's left and right edges.
     */
    private val dividerHorizontalMargin: Float =
        resources.getDimension(R.dimen.carousel_of_products_divider_horizontal_margin)
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = resources.getDimension(R.dimen.divider_height)
    }

    /**
     * When the next neighbour is a carousel or full-width type, a type-21 row gets the banner
     * vertical margin below it; for any other type it gets gridMargin.
     */
    private fun getBottomOffset(nextType: Int): Int =
        when {
            isCarouselType(nextType) || isFullWidthType(nextType) ->
                bannerVerticalMargin
            else -> gridMargin
        }

    /**
     * Mirrors getBottomOffset for the gap above, chosen by the previous neighbour's type.
     */
    private fun getTopOffset(previousType: Int): Int =
        when {
            isCarouselType(previousType) || isFullWidthType(previousType) ->
                bannerVerticalMargin
            else -> gridMargin
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val adapter = parent.adapter ?: return
            val position = parent.adapterPositionOf(view) ?: return

            val item = adapter.getItemViewType(position)
            val previousType = getPreviousPosition(adapter, position)
            val nextType = getNextPosition(adapter, position)

            when (item) {
                20 -> {
                    // Cancelling the parent's padding with negative offsets lets this row span the
                    // whole RecyclerView width.
                    outRect.left = -parent.paddingLeft
                    outRect.top = getTopMargin(position, previousType)
                    outRect.right = -parent.paddingRight
                    outRect.bottom = getItemMargin(nextType)
                }
                21 -> {
                    outRect.left = bannerHorizontalMargin
                    outRect.top = getTopOffset(previousType)
                    outRect.right = bannerHorizontalMargin
                    outRect.bottom = getBottomOffset(nextType)
                }
            }
        } catch (e: Exception) { }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        parent.children.forEach { child ->
            try {
                val position = parent.adapterPositionOf(child) ?: return@forEach
                val item = adapter.getItemViewType(position)
                val previousType = getPreviousPosition(adapter, position)

                when (item) {
                    20 -> {
                        // There is no top line for the first item or after a full-width type. So
                        // when a type-20 row follows another type-20 row, only the earlier row's
                        // bottom line appears between them.
                        if (position != 0 && !isFullWidthType(previousType)) drawTopDivider(c, child, parent)
                        drawBottomDivider(c, child, parent)
                    }
                }
            } catch (e: Exception) {}
        }
    }

    private fun drawBottomDivider(c: Canvas, child: View, parent: RecyclerView) {
        c.drawLine(dividerHorizontalMargin, child.bottom.toFloat(), parent.width - dividerHorizontalMargin, child.bottom.toFloat(), dividerPaint)
    }

    private fun drawTopDivider(c: Canvas, child: View, parent: RecyclerView) {
        c.drawLine(dividerHorizontalMargin, child.top.toFloat(), parent.width - dividerHorizontalMargin, child.top.toFloat(), dividerPaint)
    }
}
