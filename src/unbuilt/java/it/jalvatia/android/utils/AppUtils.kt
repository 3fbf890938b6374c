/*
 * Groups helpers for the soft keyboard, focus, input checks, coordinate ranges and localized
 * distance labels.
 */
package it.jalvatia.android.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.util.PatternsCompat
import com.melretec.core.StringJoiner
import it.evsaria.android.R
import java.util.Locale

object AppUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null)
            return

        val inputMethodManager: InputMethodManager? =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val focusedView: View? = activity.getCurrentFocus()

        // hideSoftInputFromWindow needs the focused view's window token, so the call returns
        // quietly when there is no focus, no token or no input service.
        if (focusedView == null || focusedView.getWindowToken() == null ||
            inputMethodManager == null)
            return

        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0)
    }

    @JvmStatic
    fun matchesPattern(input: CharSequence): Boolean = !StringJoiner.isEmpty(input) &&
            PatternsCompat.j.matcher(input).matches()

    @JvmStatic
    fun areValidCoordinates(lat: Double?, lng: Double?): Boolean = lat != null && lng != null &&
            checkCoordinateRange(lat, lng)

    /**
     * The limits are inclusive: latitude 90 and longitude -180 pass, while 90.5 fails.
     */
    private fun checkCoordinateRange(lat: Double, lng: Double): Boolean = !(lat < -90.0 ||
            lat > 90 || lng < -180.0 || lng > 180)

    /**
     * A null or empty set is ignored, as are null entries in it.
     */
    fun clearFocusOnViews(viewList: Set<out View?>?) {
        if (viewList.isNullOrEmpty())
            return

        viewList.forEach {
            if (it != null && it.hasFocus()) {
                it.clearFocus()
            }
        }
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        val inputMethodManager: InputMethodManager? =
            view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun formatDistance(context: Context, distance: Double?): String {
        distance ?: return ""
        // Values below 1.0 are read as kilometres and shown as whole metres, so 0.4567 becomes 457
        // with the metre label; 12.34 becomes 12.3 with the kilometre label.
        return if (distance < 1.0) {
            return String.format(Locale.getDefault(), "%.0f %s",
                distance * 1000, context.getString(R.string.label_distance_meter))
        } else {
            String.format(Locale.getDefault(), "%.1f %s",
                distance, context.getString(R.string.label_distance_kilometer))
        }
    }

    fun formatDistanceOrNational(context: Context, distance: Double?): String {
        distance ?: return ""
        // Zero or negative distances show the national indicator instead of a number, and null
        // still gives an empty string.
        return if (distance <= 0) {
            context.getString(R.string.default_distance_indicator_national)
        } else {
            formatDistance(context, distance)
        }
    }
}
