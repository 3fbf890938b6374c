/*
 * Fixed Chile values for every CountryInfo property, so each instance reports the same country
 * data.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class ChileCountryInfo : CountryInfo() {

    override val country: Country = Country.CHL
    override val nameResId: Int = Strings.country_name_chile
    override val flagResId: Int = Drawables.flag_cl
    override val location: DefaultLocationInfo = DefaultLocationInfo(-33.4488897, -70.6692655, "Santiago")
    /**
     * Spanish for the Chilean region. The code below is Country.CHL lowercased.
     */
    override val locale: Locale = Locale("es", "CL")
    override val code: String = "chl"
}
