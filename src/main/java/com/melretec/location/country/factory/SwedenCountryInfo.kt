/*
 * Sweden described through CountryInfo: name string, flag drawable, default position, locale and
 * code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SwedenCountryInfo : CountryInfo() {

    override val country: Country = Country.SWE
    override val nameResId: Int = Strings.country_name_sweden
    override val flagResId: Int = Drawables.flag_se
    override val location: DefaultLocationInfo = DefaultLocationInfo(59.3293235, 18.0685808, "Stockholm")
    /**
     * Swedish for region SE. The code below is Country.SWE in lowercase, while the flag drawable
     * uses se.
     */
    override val locale: Locale = Locale("sv", "SE")
    override val code: String = "swe"
}
