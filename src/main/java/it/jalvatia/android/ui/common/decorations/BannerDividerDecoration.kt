/*
 * Lays out and decorates items of view types 26 and 44 in a RecyclerView. Each is stretched across
 * the parent's horizontal padding, spaced from its neighbours with the margins inherited from
 * MarginItemDecoration, and underlined with a full-width line. getItemOffsets runs before layout
 * and onDraw after it, and both resolve each view's adapter position the same way, so they act on
 * the same set of items.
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

class BannerDividerDecoration(context: Context) : MarginItemDecoration(context.resources) {
    /**
     * Vertical gap in pixels between a child's bottom edge and its divider line.
     */
    private val flyerEightMargin: Float =
        resources.getDimension(R.dimen.carousel_flyer_eight_margin)
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = resources.getDimension(R.dimen.divider_height)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val adapter = parent.adapter ?: return
            val position = parent.adapterPositionOf(view) ?: return
            val previousType = getPreviousPosition(adapter, position)
            val nextType = getNextPosition(adapter, position)

            val item = adapter.getItemViewType(position)
            when (item) {
                26,
                44 -> {
                    // Negative offsets equal to the parent's padding let the item extend under
                    // that padding, so it spans the full width.
                    outRect.left = -parent.paddingLeft
                    outRect.right = -parent.paddingRight

                    outRect.bottom = getItemMargin(nextType)
                    // The first item gets no top offset, and an item after a carousel type gets
                    // the carousel margin (see getTopMargin).
                    outRect.top = getTopMargin(position, previousType)
                }
            }
        } catch (e: Exception) { }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        try {
            parent.children.forEach { child ->
                val position = parent.adapterPositionOf(child) ?: return@forEach
                val item = adapter.getItemViewType(position)

                when (item) {
                    26,
                    44 -> {
                        // The last adapter item never gets a line: with 5 items, a type-26 row at
                        // position 3 is underlined but one at position 4 is not. The try wraps the
                        // whole loop, so an exception on one child ends drawing for all the rest.
                        if (position < adapter.itemCount - 1) drawBottomDivider(c, child, parent)
                    }
                }
            }
        } catch (e: Exception) { }
    }

    private fun drawBottomDivider(c: Canvas, child: View, parent: RecyclerView) {
        c.drawLine(0f, child.bottom.toFloat() + flyerEightMargin, parent.width.toFloat(), child.bottom.toFloat() + flyerEightMargin, dividerPaint)
    }
}
