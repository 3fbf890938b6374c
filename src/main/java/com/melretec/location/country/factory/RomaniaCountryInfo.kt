/*
 * Romania's entry: name and flag resources, default position, locale and code, all constants.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class RomaniaCountryInfo : CountryInfo() {

    override val country: Country = Country.ROU
    override val nameResId: Int = Strings.country_name_romania
    override val flagResId: Int = Drawables.flag_ro
    override val location: DefaultLocationInfo = DefaultLocationInfo(44.4267674, 26.1025384, "București")
    override val locale: Locale = Locale("ro", "RO")
    /**
     * Country.ROU in lowercase. The flag drawable uses the two-letter name ro.
     */
    override val code: String = "rou"
}
