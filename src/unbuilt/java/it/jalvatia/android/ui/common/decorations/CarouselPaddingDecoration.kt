/*
 * Decorates rows of view type 42. getItemOffsets stretches them across the parent's horizontal
 * padding with no vertical gap, and onDraw draws an inset line under each one except the adapter's
 * last item. onDraw also changes the padding of the DCRecyclerView passed to the constructor
 * whenever the child at adapter position 0 is on screen. A failure anywhere in the drawing loop
 * ends that pass for every remaining child.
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
import it.jalvatia.android.ui.common.layouts.DCRecyclerView
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class CarouselPaddingDecoration(context: Context, private val recyclerView: DCRecyclerView): MarginItemDecoration(context.resources) {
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

            val item = adapter.getItemViewType(position)
            when (item) {
                42 -> {
                    outRect.left = -parent.paddingLeft
                    outRect.right = -parent.paddingRight
                    // Zero vertical offsets let consecutive type-42 rows touch, with only the
                    // drawn line between them.
                    outRect.bottom = 0
                    outRect.top = 0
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
                    42 -> {
                        // The position is checked against itemCount - 1, so with 3 items only
                        // positions 0 and 1 can get a line.
                        if (position < adapter.itemCount - 1) drawBottomDivider(c, child, parent)
                    }
                }

                // Each time the first adapter item is drawn, the top padding is set to 0 and the
                // other three sides are kept.
                if(position == 0)
                    recyclerView.setPadding(recyclerView.paddingLeft, 0, recyclerView.paddingRight, recyclerView.paddingBottom)

            }
        } catch (e: Exception) { }
    }

    private fun drawBottomDivider(c: Canvas, child: View, parent: RecyclerView) {
        c.drawLine(flyerEightMargin, child.bottom.toFloat(), parent.width - flyerEightMargin, child.bottom.toFloat(), dividerPaint)
    }
}
