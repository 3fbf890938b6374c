/*
 * Adds a horizontal margin on the outer edges of a product grid: the first item of each row gets a
 * left inset and the last item a right inset, decided only from the adapter position and the
 * column count.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class ProductGridItemDecoration(context: Context, private val columnCount: Int) :
    RecyclerView.ItemDecoration() {

    private val gridHorizontalMargin =
        context.resources.getDimension(R.dimen.shoppinglist_product_grid_horizontal_margin).toInt()

    private fun isEndOfRow(position: Int): Boolean {
        // With columnCount 3, positions 2, 5 and 8 end a row because (2+1)%3, (5+1)%3 and (8+1)%3
        // are 0.
        return position > 0 && (position + 1) % columnCount == 0
    }

    private fun isStartOfRow(position: Int): Boolean {
        return position == 0 || position > 0 && position % columnCount == 0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter ?: return
        val position = parent.adapterPositionOf(view) ?: return

        if (position >= adapter.itemCount || position < 0) return

        // The first matching branch wins, so with one column every item counts as a start of row
        // and gets only the left margin.
        when {
            isStartOfRow(position) -> outRect.left = gridHorizontalMargin
            isEndOfRow(position) -> outRect.right = gridHorizontalMargin
        }
    }
}
