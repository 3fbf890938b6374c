/*
 * Shows a short toast saying the position is being checked; when WindowSizeTabletDetector reports
 * a tablet the toast is centred, otherwise it keeps its default placement.
 */
package it.jalvatia.android.ui.splashsequantial.onboarding

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import it.jalvatia.android.screen.domain.WindowSizeTabletDetector
import it.evsaria.android.R

private fun applyPositionGravity(toast: Toast, context: Context) {
    if (WindowSizeTabletDetector(context).isTablet) {
        toast.setGravity(Gravity.CENTER, 0, 0)
    }
}

fun showCheckingPositionToast(context: Context) {
    Toast.makeText(context, context.getString(R.string.message_checking_position), Toast.LENGTH_SHORT).also {
        applyPositionGravity(it, context)
    }.show()
}
