package it.jalvatia.android.ui.drawer.map.filter.decorator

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

/**
 * Custom [RecyclerView.ItemDecoration] that adds a bottom space after the last item
 * and dividers for both headers and items.
 *
 * @constructor Creates a new instance of [SearchFilterDividerDecoration].
 *
 * @param[context] The current context.
 */
class SearchFilterDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Applied to both ends of every divider, so a line spans parent.width - 2 × startInset; for
     * example 1080 px wide with a 48 px inset gives 984 px.
     */
    private val startInset = context.resources.getDimensionPixelSize(R.dimen.search_margin_16)

    /**
     * Used twice as the last retailer item's bottom offset, and again as the bottom divider's
     * distance below that item, so the line sits halfway into the reserved gap.
     */
    private val bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.search_margin_24)

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = context.resources.getDimension(R.dimen.search_divider_height)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Without an adapter there is no view type to check, so the view keeps the default
        // offsets.
        val adapter = parent.adapter ?: return

        // If no adapter position is found for the view, it keeps the default offsets.
        val position = parent.adapterPositionOf(view) ?: return

        // View types are layout resource ids, which is why they are compared against R.layout
        // constants.
        val viewType = adapter.getItemViewType(position)

        when {
            viewType == R.layout.item_search_filter_retailer_item && isLastItem(
                position,
                adapter.itemCount - 1
            ) -> {
                // Add 48dp (i.e. 24dp above and 24 dp below)
                outRect.bottom = bottomSpacing + bottomSpacing
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val adapter = parent.adapter ?: return

        // Any exception here is swallowed, which also skips the dividers of the remaining children
        // for this frame.
        try {
            parent.children.forEach { child ->

                val position = parent.adapterPositionOf(child) ?: return@forEach

                when (adapter.getItemViewType(position)) {
                    // Draw a top divider above every header that's not the first.
                    R.layout.item_search_filter_header -> {
                        // The first header sits at the top of the list, so no divider is drawn
                        // above it.
                        if (!isFirstItem(position)) {
                            drawTopDivider(c, child, parent)
                        }
                    }

                    // The custom divider is drawn only under the last SearchFilterRetailerItem
                    R.layout.item_search_filter_retailer_item -> {
                        // This is the last item of the whole adapter, not the last retailer of
                        // each group.
                        if (isLastItem(position, adapter.itemCount - 1)) {
                            drawBottomDivider(c, child, parent)
                        }
                    }
                }
            }
        } catch (_: Exception) {
            // Just draw the divider, fail silently
        }
    }

    /**
     * Draws a divider above the input [view] of the [parent].
     *
     * @param[canvas] [RecyclerView.ItemDecoration] canvas to draw on.
     * @param[view] The [View] to draw the divider above.
     * @param[parent] [RecyclerView] the canvas belongs to.
     */
    private fun drawTopDivider(
        canvas: Canvas,
        view: View,
        parent: RecyclerView
    ) {
        val leftX = 0f + startInset
        val rightX = parent.width.toFloat() - startInset

        // translationY is added so the divider moves with the header while it is animated.
        val topY = view.top.toFloat() + view.translationY

        canvas.drawLine(
            /* startX = */ leftX,
            /* startY = */ topY,
            /* stopX = */ rightX,
            /* stopY = */ topY,
            /* paint = */ dividerPaint
        )
    }

    /**
     * Draws a divider below the input [view] of the [parent].
     *
     * @param[canvas] [RecyclerView.ItemDecoration] canvas to draw on.
     * @param[view] The [View] to draw the divider below.
     * @param[parent] [RecyclerView] the canvas belongs to.
     */
    private fun drawBottomDivider(
        canvas: Canvas,
        view: View,
        parent: RecyclerView
    ) {
        val leftX = 0f + startInset
        val rightX = parent.width.toFloat() - startInset
        // Example: with a bottomSpacing of 24 px the offset is 48 px and the line lies at
        // view.bottom + 24.
        val topY = view.bottom.toFloat() + bottomSpacing

        canvas.drawLine(
            /* startX = */ leftX,
            /* startY = */ topY,
            /* stopX = */ rightX,
            /* stopY = */ topY,
            /* paint = */ dividerPaint
        )
    }

    /**
     * Checks whether an element, identified by its [position] inside the prevailing list, is the
     * first one.
     *
     * @param[position] Position of search filter item inside the prevailing list.
     *
     * @return `true` it is the first item, `false` otherwise.
     */
    private fun isFirstItem(position: Int): Boolean {
        return position == 0
    }

    /**
     * Checks whether an element, identified by its [position] inside the prevailing list is the
     * last one.
     *
     * @param[position] Position of search filter item inside the prevailing list.
     * @param[lastPosition] Index of the last element of the list.
     *
     * @return `true` it is the last item, `false` otherwise.
     */
    private fun isLastItem(position: Int, lastPosition: Int): Boolean {
        return position == lastPosition
    }
}
