package it.jalvatia.android.ui.search.activity.filters

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The price fields of the search filters take decimals with at most two places, a comma typed as a dot. */
@RunWith(RobolectricTestRunner::class)
class DecimalInputFilterTest {

    private fun typed(vararg keys: String): String {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.filters = arrayOf(DecimalInputFilter())
        keys.forEach { field.text.append(it) }
        return field.text.toString()
    }

    @Test
    fun commaBecomesDotAndAThirdDecimalOrSecondDotIsRejected() {
        assertEquals("12.5", typed("1", "2", ",", "5"))
        assertEquals("3.45", typed("3", ".", "4", "5", "6"))
        assertEquals("1.2", typed("1", ".", ".", "2"))
    }
}
