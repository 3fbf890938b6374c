/*
 * Peru described through CountryInfo: name string, flag drawable, default position, locale and
 * code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class PeruCountryInfo : CountryInfo() {

    override val country: Country = Country.PER
    override val nameResId: Int = Strings.country_name_peru
    override val flagResId: Int = Drawables.flag_pe
    override val location: DefaultLocationInfo = DefaultLocationInfo(-12.0463731, -77.042754, "Lima")
    /**
     * Spanish for the Peruvian region. The code below is the enum name PER in lowercase.
     */
    override val locale: Locale = Locale("es", "PE")
    override val code: String = "per"
}
