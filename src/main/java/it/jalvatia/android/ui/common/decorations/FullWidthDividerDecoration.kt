/*
 * Stretches four view types across the RecyclerView's horizontal padding and draws an inset line
 * under two of them. Types 19 and 37 also get the inherited top margin. Types 23 and 36 get no top
 * offset and are the ones underlined in onDraw. The space below all four is zero unless the next
 * item is a carousel type, in which case it is gridMargin; the next type comes from
 * getNextPosition.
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

class FullWidthDividerDecoration(context: Context) : MarginItemDecoration(context.resources) {
    private val flyerEightMargin: Float =
        resources.getDimension(R.dimen.carousel_flyer_eight_margin)
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = resources.getDimension(R.dimen.divider_height)
    }

    /**
     * If the next type is a carousel type, 13 or 16, this returns gridMargin. Otherwise it returns
     * 0, so the next row starts right at this row's bottom edge.
     */
    private fun getDividerOffset(nextType: Int): Int =
        if (isCarouselType(nextType)) gridMargin else 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val adapter = parent.adapter ?: return
            val position = parent.adapterPositionOf(view) ?: return
            val previousType = getPreviousPosition(adapter, position)
            val nextType = getNextPosition(adapter, position)

            val item = adapter.getItemViewType(position)
            when (item) {
                19,
                37 -> {
                    outRect.left = -parent.paddingLeft
                    outRect.top = getTopMargin(position, previousType)
                    outRect.right = -parent.paddingRight

                    outRect.bottom = getDividerOffset(nextType)
                }
                23,
                36 -> {
                    // No top offset is set here, so the top stays at the zero that RecyclerView
                    // starts each decoration's rect with.
                    outRect.left = -parent.paddingLeft
                    outRect.right = -parent.paddingRight

                    outRect.bottom = getDividerOffset(nextType)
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
                    23,
                    36 -> {
                        // The line is drawn on the child's bottom edge, inside the gap reserved
                        // below it, which is zero unless a carousel follows.
                        drawBottomDivider(c, child, parent)
                    }
                }
            }
        } catch (e: Exception) { }
    }

    private fun drawBottomDivider(c: Canvas, child: View, parent: RecyclerView) {
        c.drawLine(flyerEightMargin, child.bottom.toFloat(), parent.width - flyerEightMargin, child.bottom.toFloat(), dividerPaint)
    }
}
