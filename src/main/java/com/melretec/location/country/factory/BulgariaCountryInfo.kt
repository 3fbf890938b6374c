/*
 * Bulgaria as a CountryInfo, with its name, flag, default position, locale and code fixed at
 * construction.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class BulgariaCountryInfo : CountryInfo() {

    override val country: Country = Country.BGR
    override val nameResId: Int = Strings.country_name_bulgaria
    override val flagResId: Int = Drawables.flag_bg
    override val location: DefaultLocationInfo = DefaultLocationInfo(42.6977082, 23.3218675, "Sofia")
    override val locale: Locale = Locale("bg", "BG")
    /**
     * The three-letter code is Country.BGR lowercased. The flag drawable uses a two-letter name
     * instead.
     */
    override val code: String = "bgr"
}
