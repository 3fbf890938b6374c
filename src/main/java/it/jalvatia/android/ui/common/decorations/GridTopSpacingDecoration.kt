package it.jalvatia.android.ui.common.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.utils.ext.adapterPositionOf

class GridTopSpacingDecoration: RecyclerView.ItemDecoration() {

    /**
     * Defaults to 0, which adds no top offset until a value is set.
     */
    var topSpacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            // Only GridLayoutManager layouts are handled. With any other manager, no offset is
            // added.
            val layoutManager = (parent.layoutManager as? GridLayoutManager) ?: return
            val position = parent.adapterPositionOf(view) ?: return

            val lookup = layoutManager.spanSizeLookup
            val spanCount = layoutManager.spanCount

            // Because we only want to add top margin to the first row of items, (items occupying
            // spanCount#=0,1,... items, if there is just one item occupying spanCount#=0, this
            // ensures that the top margin will be only to item of the first row.
            if (position < spanCount) {
                // Example with spanCount 3: spans 1,1,1 give sums 1,2,3, so positions 0 to 2 all
                // get the top offset. If position 0 spans 3, position 1 sums to 4 and gets none.
                val spanSum = (0..position).sumBy {
                    lookup.getSpanSize(it)
                }

                if (spanSum <= spanCount) {
                    outRect.top = topSpacing
                }
            }
        } catch (e: Exception) { }
    }
}
