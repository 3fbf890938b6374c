/*
 * Sets a text appearance style resource on a TextView.
 */
package it.jalvatia.android.utils.ext

import android.widget.TextView
import androidx.annotation.StyleRes

fun TextView.applyTextAppearance(@StyleRes textAppearance: Int) {
    setTextAppearance(textAppearance)
}
