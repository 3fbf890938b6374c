/*
 * Reserves a gap and draws a horizontal divider above each item whose view type is 35, unless the
 * item before it is of a full-width type. getItemOffsets and onDraw test the same condition, so
 * the line always lands in the space that was reserved. The condition relies on
 * getPreviousPosition and on isFullWidthType and gridMargin from the base class. Any exception
 * during either pass is swallowed, and that item simply gets no gap or line.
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
import it.jalvatia.android.ui.mainscreen.adapter.getPreviousPosition
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

/**
 * [RecyclerView.ItemDecoration] to draw a divider above items of view type 35 that don't follow a full width item
 */
class DividerDecoration(context: Context) :
    MarginItemDecoration(context.resources) {

    /**
     * Anti-aliased paint whose stroke width is the divider height, so the line is exactly that
     * thick.
     */
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = resources.getDimension(R.dimen.divider_height)
    }
    /**
     * Horizontal inset applied at both ends of the divider.
     */
    private val margin = resources.getDimension(R.dimen.carousel_flyer_eight_margin)


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        try {
            // With no adapter position, outRect is left unchanged.
            val position = parent.adapterPositionOf(view) ?: return
            val previousViewPosition = getPreviousPosition(adapter, position)

            if (adapter.getItemViewType(position) == 35
                && !isFullWidthType(previousViewPosition)) {
                outRect.top = gridMargin
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        try {
            parent.children.forEach {
                // Only this child is skipped, and the loop goes on with the rest.
                val position = parent.adapterPositionOf(it) ?: return@forEach
                val previousViewPosition = getPreviousPosition(adapter, position)
                if (adapter.getItemViewType(position) == 35
                    && !isFullWidthType(previousViewPosition)) {
                    drawDivider(canvas, it, parent)
                }
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }

    /**
     * Draws at the view's top edge, which is the bottom of the gap reserved above it. For a parent
     * 1080 wide with a margin of 16, the line runs from x=16 to x=1064.
     */
    private fun drawDivider(canvas: Canvas, view: View, parent: RecyclerView) {
        val top = view.top.toFloat()
        canvas.drawLine(margin, top, parent.width - margin, top, dividerPaint)
    }


}
