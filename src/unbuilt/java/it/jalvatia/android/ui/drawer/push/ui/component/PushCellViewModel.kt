/*
 * Turns a push's creation date into text, using a pattern that the injected DatePatternProvider
 * picks for the device's default locale.
 */
package it.jalvatia.android.ui.drawer.push.ui.component

import androidx.lifecycle.ViewModel
import it.jalvatia.android.ui.drawer.push.model.DatePatternProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PushCellViewModel(
        private val patternProvider: DatePatternProvider
) : ViewModel() {

    /**
     * The locale is read on every call, so a locale change applies to the next format, and each
     * call builds its own SimpleDateFormat instead of sharing that non-thread-safe class.
     */
    fun formatDate(date: Date): String {
        val locale = Locale.getDefault()
        val pattern = patternProvider.pattern(locale)
        val dateFormat = SimpleDateFormat(pattern, locale)
        return dateFormat.format(date)
    }
}
