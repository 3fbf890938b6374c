/*
 * Sets item spacing for a products list according to the type of the item at each adapter position
 * in ProductsListAdapter.visibleItems. Hero images are stretched past the parent's horizontal
 * padding. Flyer items get gridMargin on every side. A banner gets a fixed top offset, but only
 * when it is first. Any other item, or any failure, leaves the offsets untouched.
 */
package it.jalvatia.android.ui.common.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.viewer.productslist.adapter.ProductsListAdapter
import it.jalvatia.android.ui.viewer.productslist.viewmodel.FlyerGibItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.FlyerItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.HeroImageItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListBannerItem
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

/**
 * Does nothing unless the adapter is a ProductsListAdapter.
 */
class ProductsListDecoration(context: Context) : MarginItemDecoration(context.resources) {

    /**
     * Dimension truncated to whole pixels, used only for a banner at position 0.
     */
    private val topOffset = resources.getDimension(R.dimen.landing_products_search_top_offset).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val adapter = parent.adapter as? ProductsListAdapter ?: return
            val position = parent.adapterPositionOf(view) ?: return
            // A position outside visibleItems gives null, which matches no branch.
            val item = adapter.visibleItems.getOrNull(position)

            when {
                item is HeroImageItem -> applyHeaderOffsets(outRect, position, view, parent)
                item is FlyerGibItem || item is FlyerItem -> applyDefaultOffsets(outRect)
                item is ProductsListBannerItem -> applyTopOffset(outRect, position)
            }
        } catch (e: Exception) {
            return
        }
    }

    private fun applyDefaultOffsets(outRect: Rect) {
        with(outRect) {
            left = gridMargin
            top = gridMargin
            right = gridMargin
            bottom = gridMargin
        }
    }

    /**
     * Negative left and right offsets cancel the parent's padding, so the hero spans the full
     * width. At position 0 it is also pulled up by its own top padding.
     */
    private fun applyHeaderOffsets(outRect: Rect, position: Int, view: View, parent: RecyclerView) {
        with(outRect) {
            if (position == 0) {
                top = -view.paddingTop
            }
            left = -parent.paddingLeft
            right = -parent.paddingRight
        }
    }

    /**
     * Banners after the first position get no extra spacing.
     */
    private fun applyTopOffset(outRect: Rect, position: Int) {
        with(outRect) {
            if (position == 0) {
                top = topOffset
            }
        }
    }
}
