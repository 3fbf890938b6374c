/*
 * Sets an ImageView to FIT_CENTER scaling and switches a uniform padding on or off.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.widget.ImageView
import it.evsaria.android.R

fun ImageView.applyFitCenterPadding(context: Context, enableFitCenterPadding: Boolean) {
    if (enableFitCenterPadding) {
        scaleType = ImageView.ScaleType.FIT_CENTER

        // The dimension resource is converted to whole pixels and applied to all four sides.
        val padding = context.resources.getDimensionPixelSize(R.dimen.flyer_gib_padding_still_life)
        setPadding(padding, padding, padding, padding)
    } else {
        scaleType = ImageView.ScaleType.FIT_CENTER

        // The padding is reset to zero so that padding from an earlier enabled call does not
        // remain.
        setPadding(0, 0, 0, 0)
    }
}
