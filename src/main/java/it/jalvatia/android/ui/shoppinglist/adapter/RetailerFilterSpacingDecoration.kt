/*
 * Insets a RecyclerView's row of items at its two outer edges. The first item gets left spacing
 * and the last item gets right spacing, and items in between get no extra offset. The spacing is
 * read once from a dimension resource when the decoration is created.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class RetailerFilterSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * toInt drops any fractional pixel, so a dimension of 12.75px becomes 12.
     */
    private val spacing: Int = context.resources
            .getDimension(R.dimen.shoppinglist_retailer_filter_vertical_margin).toInt()

    override fun getItemOffsets(outRect: Rect,
                                view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter: RecyclerView.Adapter<*> = parent.adapter ?: return
        val position = parent.adapterPositionOf(view) ?: return
        // A position outside the adapter's current range gets no offsets rather than being matched
        // against the edges.
        if (position >= adapter.itemCount || position < 0) return

        if (position == 0) {
            outRect.left = spacing
        }
        // This is not an else branch, so a single-item list (itemCount 1, position 0) gets spacing
        // on both sides.
        if (position == adapter.itemCount - 1) {
            outRect.right = spacing
        }
    }

}
