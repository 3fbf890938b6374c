/*
 * Portugal as a CountryInfo, with its resource ids, default position, locale and code set once.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class PortugalCountryInfo : CountryInfo() {

    override val country: Country = Country.PRT
    override val nameResId: Int = Strings.country_name_portugal
    override val flagResId: Int = Drawables.flag_pt
    override val location: DefaultLocationInfo = DefaultLocationInfo(38.7222524, -9.1393366, "Lisboa")
    /**
     * Portuguese for region PT. The code is the enum name PRT in lowercase.
     */
    override val locale: Locale = Locale("pt", "PT")
    override val code: String = "prt"
}
