/*
 * Restyles a Snackbar's message and action text with app text appearances and colors, and returns
 * the same Snackbar so calls can be chained.
 */
package it.jalvatia.android.utils.ext

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import it.evsaria.android.R

fun Snackbar.styleSnackbar(): Snackbar {
    val snackbarView = view

    // The safe cast and the null check skip styling when a view is not found or is not a TextView.
    val snackbarTextView: TextView? =
            snackbarView.findViewById<View>(R.id.snackbar_text) as? TextView
    snackbarTextView?.apply {
        applyTextStyle(
                R.style.TextAppearance_Body2,
                ContextCompat.getColor(snackbarView.context, R.color.neutral_light_t1_a100)
        )
    }

    val snackbarActionTextView: TextView? =
            snackbarView.findViewById<View>(R.id.snackbar_action) as? TextView
    snackbarActionTextView?.apply {
        applyTextStyle(
                R.style.TextAppearance_Subtitle2,
                ContextCompat.getColor(snackbarView.context, R.color.custom05_t1_a100)
        )
    }

    return this
}

/**
 * Sets the color after the appearance, because the appearance can set its own text color, which
 * would otherwise replace the given one.
 */
private fun TextView.applyTextStyle(@StyleRes textAppearance: Int, @ColorInt textColor: Int) {
    applyTextAppearance(textAppearance)
    setTextColor(textColor)
}
