/*
 * Singapore described through CountryInfo, with every property fixed so each instance reports the
 * same values.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SingaporeCountryInfo : CountryInfo() {

    override val country: Country = Country.SGP
    override val nameResId: Int = Strings.country_name_singapore
    override val flagResId: Int = Drawables.flag_sg
    override val location: DefaultLocationInfo = DefaultLocationInfo(1.352083, 103.819836, "Singapore")
    /**
     * English for the Singapore region. The code below is the enum name SGP lowercased, while the
     * flag drawable uses sg.
     */
    override val locale: Locale = Locale("en", "SG")
    override val code: String = "sgp"
}
