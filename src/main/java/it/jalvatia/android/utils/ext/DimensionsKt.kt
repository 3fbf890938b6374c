/*
 * Converts a value in dp to pixels using the context's display metrics; at density 2, for example,
 * 8 becomes 16f.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.util.TypedValue

fun Number.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            context.resources.displayMetrics
    )
}
