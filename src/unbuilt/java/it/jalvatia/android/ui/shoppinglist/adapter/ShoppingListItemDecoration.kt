/*
 * Adds spacing and horizontal divider lines to the shopping list RecyclerView, picking them per
 * row from its view type and sometimes from the type of the row before or after it. getItemOffsets
 * reserves gaps around rows, and onDraw paints lines beneath the children across the parent width,
 * inset by dividerHorizontalMargin at both ends. The two methods share a rule: a FLYER_HEADER that
 * follows a TOTAL_FLYER_SAVINGS or PRODUCT_LIST row gets a topMargin gap in getItemOffsets, and
 * onDraw draws its divider at the top of that gap, so changing one condition without the other
 * misplaces the line.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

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

class ShoppingListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val searchVerticalMargin =
        context.resources.getDimension(R.dimen.shoppinglist_search_vertical_margin).toInt()
    private val bottomMargin =
        context.resources.getDimension(R.dimen.shoppinglist_bottom_margin).toInt()
    private val topMargin =
        context.resources.getDimension(R.dimen.shoppinglist_top_margin).toInt()
    private val totalFlyerSavingBottomMargin =
        context.resources.getDimension(R.dimen.shoppinglist_total_flyer_saving_bottom_margin)
            .toInt()
    /**
     * Kept as a float because it feeds the line coordinates directly.
     */
    private val dividerHorizontalMargin =
        context.resources.getDimension(R.dimen.shoppinglist_divider_horizontal_margin)
    /**
     * drawLine strokes are centred on the given y, so half of divider_height falls above the
     * line's coordinate and half below.
     */
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = context.resources.getDimension(R.dimen.divider_height)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter ?: return
        val position = parent.adapterPositionOf(view) ?: return

        // Skips views whose position is outside the current adapter range, such as views being
        // animated out after a removal.
        if (position >= adapter.itemCount || position < 0) return

        val itemViewType = adapter.getItemViewType(position)

        when {
            // The same inset is applied above and below the totals row.
            itemViewType == ShoppingListItemType.TOTAL_PRICES_AND_SWITCH.viewType -> {
                outRect.top = totalFlyerSavingBottomMargin
                outRect.bottom = totalFlyerSavingBottomMargin
            }
            itemViewType == ShoppingListItemType.FLYER_HEADER.viewType -> {
                outRect.bottom = bottomMargin

                // The extra top gap here is the space in which onDraw draws the divider via
                // drawTopDividerAboveMargin.
                val previousItem = getPreviousPosition(adapter, position)
                if (previousItem == ShoppingListItemType.TOTAL_FLYER_SAVINGS.viewType || previousItem == ShoppingListItemType.PRODUCT_LIST.viewType) {
                    outRect.top = topMargin
                }
            }
            itemViewType == ShoppingListItemType.PRODUCT_LIST.viewType -> {
                outRect.bottom = bottomMargin

                val previousItem = getPreviousPosition(adapter, position)
                if (previousItem == ShoppingListItemType.HEADER.viewType) {
                    outRect.top = topMargin
                }
            }
            itemViewType == ShoppingListItemType.TOTAL_FLYER_SAVINGS.viewType -> {
                outRect.bottom = totalFlyerSavingBottomMargin
            }
            // The search button gets a top gap only when the empty-products state follows it;
            // otherwise it keeps the default offsets.
            itemViewType == ShoppingListItemType.SEARCH_BUTTON.viewType -> {

                val nextItem = getNextPosition(adapter, position)
                if (nextItem == ShoppingListItemType.EMPTY_STATE_PRODUCTS.viewType) {
                    outRect.top = searchVerticalMargin
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val adapter = parent.adapter ?: return

        try {
            parent.children.forEach { view ->
                val position = parent.adapterPositionOf(view) ?: return@forEach

                // Unlike the null check above, this bare return leaves onDraw entirely, so
                // children after this one get no dividers in this pass.
                if (position >= adapter.itemCount || position < 0) return

                when (adapter.getItemViewType(position)) {
                    // The retailers filter is framed by lines on both its top and bottom edges.
                    ShoppingListItemType.RETAILERS_FILTER.viewType -> {
                        drawTopDivider(c, view, parent)
                        drawBottomDivider(c, view, parent)
                    }
                    ShoppingListItemType.FLYER_HEADER.viewType -> {
                        when (getPreviousPosition(adapter, position)) {
                            ShoppingListItemType.TOTAL_FLYER_SAVINGS.viewType, ShoppingListItemType.PRODUCT_LIST.viewType -> {
                                drawTopDividerAboveMargin(c, view, parent)
                            }
                        }
                    }
                    // Headers after savings, product lists or the empty state get a line on their
                    // own top edge, since no gap is reserved above them.
                    ShoppingListItemType.HEADER.viewType -> {
                        when (getPreviousPosition(adapter, position)) {
                            ShoppingListItemType.TOTAL_FLYER_SAVINGS.viewType, ShoppingListItemType.PRODUCT_LIST.viewType, ShoppingListItemType.EMPTY_STATE_PRODUCTS.viewType -> {
                                drawTopDivider(c, view, parent)
                            }
                        }
                    }
                    ShoppingListItemType.ADD_GENERIC_PRODUCT.viewType -> {
                        drawBottomDivider(c, view, parent)
                    }
                }
            }
        } catch (e: Exception) {
            // errors while drawing the dividers are ignored
        }
    }

    private fun drawTopDividerAboveMargin(canvas: Canvas, view: View, parent: RecyclerView) {
        // Example: with view.top 200 and topMargin 24, the line is drawn at y 176, the upper edge
        // of the gap that getItemOffsets reserves.
        val currentTranslucentStartX = 0f + dividerHorizontalMargin
        val currentTranslucentStartY = view.top.toFloat() - topMargin
        val currentTranslucentStopX = parent.width.toFloat() - dividerHorizontalMargin
        val currentTranslucentStopY = view.top.toFloat() - topMargin

        canvas.drawLine(
            currentTranslucentStartX,
            currentTranslucentStartY,
            currentTranslucentStopX,
            currentTranslucentStopY,
            dividerPaint
        )
    }

    private fun drawTopDivider(canvas: Canvas, view: View, parent: RecyclerView) {
        // The line sits on the view's top edge, so the stroke overlaps the first pixels of the
        // item.
        val currentTranslucentStartX = 0f + dividerHorizontalMargin
        val currentTranslucentStartY = view.top.toFloat()
        val currentTranslucentStopX = parent.width.toFloat() - dividerHorizontalMargin
        val currentTranslucentStopY = view.top.toFloat()

        canvas.drawLine(
            currentTranslucentStartX,
            currentTranslucentStartY,
            currentTranslucentStopX,
            currentTranslucentStopY,
            dividerPaint
        )
    }

    private fun drawBottomDivider(canvas: Canvas, view: View, parent: RecyclerView) {
        val currentTranslucentStartX = 0f + dividerHorizontalMargin
        // The line sits on the view's bottom edge, overlapping the item and the gap below it by
        // half a stroke each.
        val currentTranslucentStartY = view.bottom.toFloat()
        val currentTranslucentStopX = parent.width.toFloat() - dividerHorizontalMargin
        val currentTranslucentStopY = view.bottom.toFloat()

        canvas.drawLine(
            currentTranslucentStartX,
            currentTranslucentStartY,
            currentTranslucentStopX,
            currentTranslucentStopY,
            dividerPaint
        )
    }
}
