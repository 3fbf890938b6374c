/*
 * Sets the spacing of search list rows and draws dividers under some of them. Each case is chosen
 * by the adapter's view type, which here is compared with layout resource ids. getItemOffsets
 * bases a gib row's top gap on the view type of the row before it, and gives headers and a lone
 * empty state fixed offsets. The drawing pass walks the attached children and draws a line under
 * product, header, retailer and brand rows.
 */
package it.jalvatia.android.ui.search.itemdecoration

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

class SearchItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    // paddings
    private val smallMargin = context.resources.getDimensionPixelSize(R.dimen.search_margin_8)
    private val tinyMargin = context.resources.getDimensionPixelSize(R.dimen.search_margin_4)
    private val mediumMargin = context.resources.getDimensionPixelSize(R.dimen.search_margin_16)
    private val largeMargin = context.resources.getDimensionPixelSize(R.dimen.search_margin_20)

    // decoration
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = context.resources.getDimension(R.dimen.search_divider_height)
    }

    /**
     * Draws from mediumMargin to the parent's full width, so the divider is inset on the left
     * only.
     */
    private fun drawDivider(c: Canvas, child: View, parent: RecyclerView) {
        val top = child.bottom.toFloat()
        val left = mediumMargin.toFloat()
        val right = parent.width.toFloat()
        c.drawLine(left, top, right, top, dividerPaint)
    }

    private fun isFirstItem(position: Int): Boolean {
        return position == 0
    }

    /**
     * The isAfter checks read the previous row's view type; the position > 0 guard keeps position
     * - 1 from becoming -1 for the first row.
     */
    private fun isAfterEmptyState(position: Int, adapter: RecyclerView.Adapter<*>): Boolean {
        return position > 0 && adapter.getItemViewType(position - 1) == R.layout.item_search_init_empty_state
    }

    private fun isAfterSponsoredCarousel(position: Int, adapter: RecyclerView.Adapter<*>): Boolean {
        return position > 0 && adapter.getItemViewType(position - 1) == R.layout.item_carousel_of_sponsored_products
    }

    private fun isAfterSharedCategory(position: Int, adapter: RecyclerView.Adapter<*>): Boolean {
        return position > 0 && adapter.getItemViewType(position - 1) == R.layout.item_search_shared_category
    }

    private fun isSoleItem(position: Int, adapter: RecyclerView.Adapter<*>): Boolean {
        return position == 0 && adapter.itemCount == 1
    }

    override fun getItemOffsets(
        outRect: Rect,
        child: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The superclass resets outRect to zero, so any side not set below keeps no offset.
        super.getItemOffsets(outRect, child, parent, state)
        val adapter = parent.adapter ?: return
        val position = parent.adapterPositionOf(child) ?: return
        if (position < 0) return
        when (adapter.getItemViewType(position)) {
            R.layout.item_search_gib -> {
                // The first row always gets tinyMargin. A later gib row gets largeMargin only when
                // the row above is a shared category, an empty state or a sponsored carousel;
                // otherwise its top stays zero.
                when {
                    isFirstItem(position) -> {
                        outRect.top = tinyMargin
                    }
                    isAfterSharedCategory(position, adapter) || isAfterEmptyState(
                        position,
                        adapter
                    ) || isAfterSponsoredCarousel(
                        position,
                        adapter
                    ) -> { outRect.top = largeMargin }
                }
            }
            R.layout.item_search_init_header -> {
                // The first header gets smallMargin at the top, and headers further down get
                // mediumMargin.
                outRect.top = if (position == 0) smallMargin else mediumMargin
                outRect.bottom = smallMargin
            }
            R.layout.item_search_init_empty_state -> {
                if (isSoleItem(position, adapter)) {
                    // outRect is still zero-wide here, so this equals half the parent's width: a
                    // 1080 px wide list gives a top offset of 540 px.
                    outRect.top = (parent.width - outRect.width()) / 2
                }
            }
        }
    }

    override fun i(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.g(c, parent, state)

        if (parent.adapter == null) return

        try {
            // Only children currently attached are visited, and rows without an adapter position
            // are skipped.
            for (child in parent.children) {
                val position =
                    parent.adapterPositionOf(child)
                        ?: continue

                when (parent.adapter!!.getItemViewType(position)) {
                    R.layout.item_search_product,
                    R.layout.item_search_init_header,
                    R.layout.item_search_retailer,
                    R.layout.item_search_brand
                    -> {
                        drawDivider(c, child, parent)
                    }
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
