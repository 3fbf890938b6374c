/*
 * South Africa's fixed values for the CountryInfo properties, from resource ids to the
 * three-letter code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SouthAfricaCountryInfo : CountryInfo() {

    override val country: Country = Country.ZAF
    override val nameResId: Int = Strings.country_name_south_africa
    override val flagResId: Int = Drawables.flag_za
    override val location: DefaultLocationInfo = DefaultLocationInfo(-25.7478676, 28.2292712, "Pretoria")
    /**
     * English for the South African region. The code below is the enum name ZAF lowercased, while
     * the flag drawable uses za.
     */
    override val locale: Locale = Locale("en", "ZA")
    override val code: String = "zaf"
}
