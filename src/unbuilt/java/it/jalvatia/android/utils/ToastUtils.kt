/*
 * Shows toasts for general and location-related messages. Every path ends in showToast, which does
 * nothing for a null context. It shows a single message as it is, and joins several line by line
 * with the first in bold. On tablets it centres the toast. showMessage uses the short duration,
 * and the error and no-service messages use the long one.
 */
package it.jalvatia.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.widget.Toast
import com.melretec.core.StringJoiner
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationDetails
import it.jalvatia.android.screen.domain.WindowSizeTabletDetector
import it.evsaria.android.R

internal object ToastUtils {

    /**
     * Joins the messages with the line separator and makes the first one bold.
     */
    private fun buildBoldMessage(vararg messages: String): CharSequence {
        // Used only when the system property is absent.
        val newLine = System.getProperty("line.separator") ?: "\r\n\r\n"
        val joinedMessage = StringJoiner.join(newLine, messages.toList())
        val spannableString = SpannableString(joinedMessage)
        val message = messages.first()
        // The span runs from 0 to the first message's length, which matches because the joined
        // text starts with it: "A","B" gives "A" bold, then the separator and "B" plain.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, message.length, 0)
        return spannableString
    }

    @JvmStatic
    fun showToast(context: Context?, duration: Int, vararg messages: String) {
        context?.let { activity ->
            val message = if (messages.size == 1) messages[0] else buildBoldMessage(*messages)
            Toast.makeText(activity, message, duration).apply {
                // The tablet check runs on each toast, using the passed context.
                if (WindowSizeTabletDetector(activity).isTablet()) {
                    setGravity(Gravity.CENTER, 0, 0)
                }
            }.show()
        }
    }

    /**
     * Shows a toast informing the user that the position is being checked.
     */
    @JvmStatic
    fun showPositionChecking(activity: Activity) {
        showMessage(activity, activity.getString(R.string.message_checking_position))
    }

    fun showMessage(context: Context?, vararg messages: String) {
        showToast(context, Toast.LENGTH_SHORT, *messages)
    }
    
    fun showSecurityError(context: Context) {
        showToast(context, Toast.LENGTH_LONG, context.getString(R.string.cp_security_exception_message))
    }

    fun showNoPositionServices(activity: Activity) {
        showToast(activity, Toast.LENGTH_LONG, activity.getString(R.string.dialog_no_position_services))
    }

    fun showPositionUpdated(activity: Activity, locationData: LocationData) {
        // Only GPS-sourced data with a non-empty address produces a toast; anything else shows
        // nothing.
        if (locationData.source == LocationDetails.GPS && !locationData.address.isNullOrEmpty()) {
            // The display name follows the localized text after one space.
            showMessage(activity, activity.getString(R.string.message_position_updated) + " " + locationData.displayName)
        }
    }
}
