/*
 * Small RecyclerView helpers that find a child's adapter position and check whether a child
 * reaches the bottom edge.
 */
package it.jalvatia.android.utils.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.adapterPositionOf(childView: View): Int? {
    val adapterPosition = this.getChildAdapterPosition(childView)
    // Maps RecyclerView.NO_POSITION to null, so callers get no sentinel value.
    return if (adapterPosition == RecyclerView.NO_POSITION) {
        null
    } else {
        adapterPosition
    }
}

fun RecyclerView.isAtBottom(childView: View): Boolean {
    // True when the child ends above the view's height, or when its bottom equals height plus
    // scrollY exactly.
    return childView.bottom < this.height || childView.bottom - (this.height + this.scrollY) == 0
}
