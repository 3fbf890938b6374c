/*
 * Morocco as a CountryInfo: its string and drawable ids, default position, locale and code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class MoroccoCountryInfo : CountryInfo() {

    override val country: Country = Country.MAR
    override val nameResId: Int = Strings.country_name_morocco
    override val flagResId: Int = Drawables.flag_ma
    override val location: DefaultLocationInfo = DefaultLocationInfo(34.020882, -6.84165, "Rabat")
    /**
     * French with the Moroccan region. The code below lowercases the enum name MAR.
     */
    override val locale: Locale = Locale("fr", "MA")
    override val code: String = "mar"
}
