/*
 * Belgium's fixed values for each CountryInfo property, from resource ids to its three-letter
 * code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class BelgiumCountryInfo : CountryInfo() {

    override val country: Country = Country.BEL
    override val nameResId: Int = Strings.country_name_belgium
    override val flagResId: Int = Drawables.flag_be
    override val location: DefaultLocationInfo = DefaultLocationInfo(50.8503396, 4.3517103, "Bruxelles")
    /**
     * French with the Belgian region. The code below lowercases the enum name BEL.
     */
    override val locale: Locale = Locale("fr", "BE")
    override val code: String = "bel"
}
