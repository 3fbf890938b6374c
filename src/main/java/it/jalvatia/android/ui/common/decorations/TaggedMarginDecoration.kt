/*
 * Sets the spacing around each RecyclerView item from a single dimension resource, spacingRes,
 * read in whole pixels for both the horizontal and vertical sides. getItemOffsets first picks a
 * rect by a number taken from the view's tag and then calls applyOffsets.
 */
package it.jalvatia.android.ui.common.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TaggedMarginDecoration(
        context: Context,
        spacingRes: Int
) : RecyclerView.ItemDecoration() {

    private val horizontalSpacing = context.resources.getDimensionPixelSize(spacingRes)
    private val verticalSpacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        when (Integer.getInteger(view.tag?.toString())) {
            13 -> outRect.set(
                    horizontalSpacing,
                    verticalSpacing,
                    horizontalSpacing,
                    verticalSpacing
            )
            16 -> outRect.set(0, 0, 0, 0)
            35 -> outRect.set(
                    -horizontalSpacing,
                    verticalSpacing,
                    -horizontalSpacing,
                    -verticalSpacing
            )
        }

        // This runs after the when block and sets all four sides to the spacing, whatever the
        // block chose, so its rect is the one that takes effect.
        applyOffsets(outRect)
    }

    private fun applyOffsets(outRect: Rect) {
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
    }
}
