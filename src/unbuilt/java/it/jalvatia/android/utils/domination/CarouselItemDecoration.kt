/*
 * Gives each page in the carousel's pager the same left and right inset, computed once from the
 * context by sideOffset. This override sets only those two sides.
 */
package it.jalvatia.android.utils.domination

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.decorations.MarginItemDecoration

class CarouselItemDecoration(context: Context): MarginItemDecoration(context.resources) {
    private val sideOffset = sideOffset(context)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        outRect.left = sideOffset
        outRect.right = sideOffset
    }
}
