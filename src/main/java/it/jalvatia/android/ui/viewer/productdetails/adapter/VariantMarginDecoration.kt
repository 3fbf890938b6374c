package it.jalvatia.android.ui.viewer.productdetails.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

/**
 * Adds the variant margin to the right of every item,
 * and to the left of every item after the first one.
 */
class VariantMarginDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The dimension is converted to pixels and truncated, so 12.7px becomes 12.
     */
    private val margin = context.resources.getDimension(R.dimen.variant_margin).toInt()

    override fun getItemOffsets(
        hits: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with no adapter position gets no offsets.
        parent.adapterPositionOf(view)?.let{
            when(it){
                // Only the first item has no left margin. With margin 8px, neighbouring items end
                // up 16px apart.
                0 -> hits.right = margin
                else -> hits.apply {
                    right = margin
                    left = margin
                }
            }
        }
    }
}
