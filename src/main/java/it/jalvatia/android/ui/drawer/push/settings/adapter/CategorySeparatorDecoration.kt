/*
 * Draws a divider under each visible list row, spanning the list's left to right padding edges,
 * just below the row's bottom margin and as tall as the drawable's intrinsic height. Rows whose
 * adapter position is unknown or negative are skipped, and so are rows for which
 * isCountNotificationPosition holds.
 */
package it.jalvatia.android.ui.drawer.push.settings.adapter

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.ui.drawer.push.settings.PushViewType
import it.jalvatia.android.ui.mainscreen.adapter.getNextPosition
import it.jalvatia.android.utils.ext.adapterPositionOf

internal class CategorySeparatorDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        // Any exception stops the loop, so children after the failing one get no divider for this
        // frame.
        try {
            val children = parent.children
            children.forEach {
                val params: RecyclerView.LayoutParams = it.layoutParams as RecyclerView.LayoutParams
                val position = parent.adapterPositionOf(it) ?: return@forEach

                if (position < 0 || parent.isCountNotificationPosition(position)) {
                    return@forEach
                }

                val dividerTop: Int = it.bottom + params.bottomMargin
                val dividerBottom = dividerTop + divider.intrinsicHeight

                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                divider.draw(canvas)
            }
        } catch (ex: Exception) {
            // Dividers are best effort: a failure skips the remaining ones
        }
    }

    /**
     * True when getNextPosition for this adapter and position returns the count-notification view
     * type.
     */
    private fun RecyclerView.isCountNotificationPosition(position: Int): Boolean = getNextPosition(adapter = adapter, position = position) == PushViewType.COUNT_NOTIFICATION.viewType
}
