/*
 * Colombia described through CountryInfo: its string and drawable ids, default position, locale
 * and code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class ColombiaCountryInfo : CountryInfo() {

    override val country: Country = Country.COL
    override val nameResId: Int = Strings.country_name_colombia
    override val flagResId: Int = Drawables.flag_co
    override val location: DefaultLocationInfo = DefaultLocationInfo(4.7109886, -74.072092, "Bogotá")
    override val locale: Locale = Locale("es", "CO")
    /**
     * The code is the enum name COL in lowercase. The flag drawable name uses two letters.
     */
    override val code: String = "col"
}
