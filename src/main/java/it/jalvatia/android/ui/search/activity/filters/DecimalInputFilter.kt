package it.jalvatia.android.ui.search.activity.filters

import android.text.InputFilter
import android.text.Spanned

/**
 * [DecimalInputFilter] A custom [InputFilter] for decimal numbers
 * with a maximum of two decimal places.
 * It rejects inputs such as:
 *  - Inputs with more than two decimal places (`12.345`)
 *  - Inputs with multiple decimal points (`1.2.3`)
 *
 * If an edited character is a comma (`,`), it is treated as a dot (`.`).
 */
class DecimalInputFilter : InputFilter {
    /**
     * Filters the input text to ensure that only decimal numbers with at most two decimal places are allowed.
     *
     * @param source The new text being inserted.
     * @param start The start index of the new text.
     * @param end The end index of the new text.
     * @param dest The current text in the input field.
     * @param dstart The start index of the existing text to be replaced.
     * @param dend The end index of the existing text to be replaced.
     * @return An empty string to reject the input, a dot for a dot or comma input,
     * or null to accept the input unchanged.
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        source ?: return null

        // Checks run against the whole current text, not against the insertion point dstart.
        val current = dest.toString()
        // A comma is inserted as a dot
        val sourceEdited = if (source.toString() == ",") "." else source.toString()

        // Reject a second '.'
        return if (current.contains(".") && sourceEdited == ".") {
            ""
            // Reject any input once two characters follow the '.'
        } else if (current.contains(".") &&
            (current.length - current.indexOf(".")) > 2
        ) {
            ""
        } else if (sourceEdited == ".") {
            // The dot is returned instead of null so that a typed comma is replaced by '.'.
            sourceEdited
        } else {
            // Null keeps the inserted text as it is.
            null
        }
    }
}
