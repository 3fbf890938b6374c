/*
 * Mexico described through CountryInfo, with every property fixed so each instance reports the
 * same values.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class MexicoCountryInfo : CountryInfo() {

    override val country: Country = Country.MEX
    override val nameResId: Int = Strings.country_name_mexico
    override val flagResId: Int = Drawables.flag_mx
    override val location: DefaultLocationInfo = DefaultLocationInfo(19.4326077, -99.133208, "Ciudad de México")
    /**
     * Spanish for the Mexican region. The code below is Country.MEX in lowercase, while the flag
     * drawable uses mx.
     */
    override val locale: Locale = Locale("es", "MX")
    override val code: String = "mex"
}
