/*
 * Sets item offsets by adapter view type: types 48 and 31 get no offsets, type 30 gets a
 * horizontal inset and vertical margins, and other types are left as passed in. Views with no
 * adapter or no adapter position are skipped.
 */
package it.jalvatia.android.ui.search.retailerdetails.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

import kotlin.ranges.i_2

class RetailerDetailsItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val maxWidth = resources.getDimensionPixelSize(R.dimen.retailer_details_max_width)
    private val internalPadding = resources.getDimensionPixelSize(R.dimen.flyer_details_internal_padding)
    private val verticalMargin = resources.getDimensionPixelOffset(R.dimen.retailer_details_item_vertical_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val width = parent.width

        val position = parent.adapterPositionOf(view)
        val type = position?.let { adapter.getItemViewType(it) } ?: return

        when (type) {
            48 -> outRect.setEmpty()
            31 -> outRect.setEmpty()
            30 -> {
                // horizontal inset that centres the item within the max width
                val padding = (width - maxWidth) / 2
                val horizontalPadding = i_2.d(padding, internalPadding)
                // Top is reduced by internalPadding while bottom keeps the full margin; with a
                // margin of 16 and padding of 4, top is 12 and bottom 16.
                outRect.set(horizontalPadding, verticalMargin - internalPadding, horizontalPadding, verticalMargin)
            }
        }

    }
}
