/*
 * Accepts birth years from 1901 through the injected calendar's year, inclusive. For example, with
 * a calendar year of 2024, 1900 fails and 2024 passes.
 */
package it.jalvatia.android.ui.mainscreen.login.form.utils

import java.util.Calendar

class YearValidator(private val calendar: Calendar) : YearOfBirthValidator {
    companion object

    private fun getCurrentYear(): Int = calendar.get(Calendar.YEAR)

    override fun isValidYear(year: Int): Boolean  = (year <= getCurrentYear()) && (year > 1900)

}
