/*
 * Poland's fixed values for the CountryInfo properties, so all instances carry the same data.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class PolandCountryInfo : CountryInfo() {

    override val country: Country = Country.POL
    override val nameResId: Int = Strings.country_name_poland
    override val flagResId: Int = Drawables.flag_pl
    override val location: DefaultLocationInfo = DefaultLocationInfo(52.2296756, 21.0122287, "Warszawa")
    /**
     * Polish for region PL. The code below is Country.POL lowercased, while the flag drawable uses
     * pl.
     */
    override val locale: Locale = Locale("pl", "PL")
    override val code: String = "pol"
}
