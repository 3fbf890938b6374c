/*
 * Adds spacing to a RecyclerView filter list and draws divider lines over it. getItemOffsets gives
 * the final row extra space below it when that row is a brand or retailer item. onDrawOver then
 * draws a line in that space and another line above every header except one at adapter position 0.
 * Both methods find each view's adapter position through adapterPositionOf and skip views that
 * have none. Both lines are inset by sideMargin from each side of the parent.
 */
package it.jalvatia.android.ui.search.activity.filters.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class SearchFilterItemDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val sideMargin = context.resources.getDimensionPixelSize(R.dimen.search_margin_16)

    private val bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.search_margin_24)

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = context.resources.getDimension(R.dimen.search_divider_height)
    }

    /**
     * Position 0 is checked so that a header at the top of the list gets no line above it.
     */
    private fun isFirstItem(position: Int) = position == 0

    /**
     * Callers pass itemCount - 1 as maxPosition, so only the final adapter row matches.
     */
    private fun isLastPosition(position: Int, maxPosition: Int) = position == maxPosition

    /**
     * Extra space is added only when the final adapter row is a brand or retailer item, and the
     * divider drawn in onDrawOver sits in that space.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter ?: return
        val viewPosition = parent.adapterPositionOf(view) ?: return

        when(adapter.getItemViewType(viewPosition)) {
            R.layout.item_search_filter_brand_item,
            R.layout.item_search_filter_retailer_item -> {
                if (isLastPosition(viewPosition, adapter.itemCount - 1)) {
                    // The gap is twice bottomSpacing so that drawBottomDivider can place the line
                    // in its middle. For example, if bottomSpacing is 30px, the gap is 60px and
                    // the line is drawn 30px below the row.
                    outRect.bottom = bottomSpacing + bottomSpacing
                }
            }
        }
    }

    private fun drawBottomDivider(canvas: Canvas, child: View, parent: RecyclerView) {
        with(child) {
            val left = sideMargin.toFloat()
            val right = parent.width.toFloat() - sideMargin
            // The line sits bottomSpacing below the child, which is halfway into the doubled gap
            // set by getItemOffsets.
            val y = (bottom + bottomSpacing).toFloat()

            canvas.drawLine(left, y, right, y, dividerPaint)
        }
    }

    private fun drawTopDivider(canvas: Canvas, child: View, parent: RecyclerView) {
        with(child) {
            val left = sideMargin.toFloat()
            val right = parent.width.toFloat() - sideMargin
            // Adding translationY keeps the line with the header while that header is moved by a
            // translation.
            val y = top.toFloat() + translationY

            canvas.drawLine(left, y, right, y, dividerPaint)
        }
    }

    /**
     * The view types here must match those in getItemOffsets, because the bottom line is drawn
     * inside the space that method reserves.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val adapter = parent.adapter ?: return

        try {
            for (child in parent.children) {
                val position = parent.adapterPositionOf(child) ?: continue

                when (adapter.getItemViewType(position)) {
                    R.layout.item_search_filter_brand_item,
                    R.layout.item_search_filter_retailer_item -> {
                        if (isLastPosition(position, adapter.itemCount - 1)) {
                            drawBottomDivider(canvas, child, parent)
                        }
                    }
                    R.layout.item_search_filter_header -> {
                        if (!isFirstItem(position)) {
                            drawTopDivider(canvas, child, parent)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {

        }
    }
}
