/*
 * Gives a LinearLayout the overlay look: the overlay background colour, horizontal children
 * centred vertically, and clickable so the layout itself consumes touches.
 */
package it.jalvatia.android.ui.mainscreen.highlight.locationreminder

import android.view.Gravity
import android.widget.LinearLayout
import it.evsaria.android.R

object OverlayStyler {
    fun applyOverlay(layout: LinearLayout) {
        layout.applyStyle()
    }

    private fun LinearLayout.applyStyle() {
        setBackgroundResource(R.color.dialog_overlay_color)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
    }
}
