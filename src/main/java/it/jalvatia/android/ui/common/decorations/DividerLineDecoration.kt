/*
 * Separates call-to-action rows of view types 25 and 39 from what follows. getItemOffsets reserves
 * space below such a row, and onDraw draws an inset horizontal line beneath it. Both steps check
 * the next item's type. When that next item is also type 25 or 39, the extra bottom space is left
 * out. A type-25 row still gets its line in that case, but a type-39 row does not.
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
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class DividerLineDecoration(context: Context) : MarginItemDecoration(context.resources) {
    private val flyerEightMargin: Float =
        resources.getDimension(R.dimen.carousel_flyer_eight_margin)
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = resources.getDimension(R.dimen.divider_height)
    }
    /**
     * Bottom offset in whole pixels reserved under a type-25 or type-39 row.
     */
    private val ctaHeaderTopMargin: Int = resources.getDimension(R.dimen.cta_box_header_top_margin).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val adapter = parent.adapter ?: return
            val position = parent.adapterPositionOf(view) ?: return
            val nextType = getNextPosition(adapter, position)

            val item = adapter.getItemViewType(position)
            when (item) {
                25,
                39 -> {
                    // The offset is skipped when the next row is also type 25 or 39, so
                    // consecutive rows of these types sit directly against each other.
                    if (!isSectionEndType(nextType)) {
                        applyCtaBottomOffset(outRect)
                    }
                }
            }
        } catch (e: Exception) { }
    }

    private fun applyCtaBottomOffset(outRect: Rect) {
        outRect.bottom = ctaHeaderTopMargin
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        try {
            parent.children.forEach { child ->
                val position = parent.adapterPositionOf(child) ?: return@forEach
                val nextType = getNextPosition(adapter, position)
                val item = adapter.getItemViewType(position)

                when (item) {
                    25 -> drawBottomDivider(c, child, parent)
                    39 -> {
                        if (!isSectionEndType(nextType)) drawBottomDivider(c, child, parent)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True only for the two view types this class decorates, 25 and 39.
     */
    private fun isSectionEndType(prevType: Int): Boolean = when (prevType) {
        25,
        39 -> true
        else -> false
    }

    /**
     * The line sits gridMargin below the child's bottom edge and is inset by flyerEightMargin at
     * both ends.
     */
    private fun drawBottomDivider(c: Canvas, child: View, parent: RecyclerView) {
        c.drawLine(flyerEightMargin, child.bottom.toFloat() + gridMargin, parent.width - flyerEightMargin, child.bottom.toFloat() + gridMargin, dividerPaint)
    }
}
