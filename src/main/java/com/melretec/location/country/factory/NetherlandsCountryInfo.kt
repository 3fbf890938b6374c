/*
 * Fixed Netherlands values for every CountryInfo property, from resource ids to the three-letter
 * code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class NetherlandsCountryInfo : CountryInfo() {

    override val country: Country = Country.NLD
    override val nameResId: Int = Strings.country_name_netherlands
    override val flagResId: Int = Drawables.flag_nl
    override val location: DefaultLocationInfo = DefaultLocationInfo(52.3675734, 4.9041389, "Amsterdam")
    /**
     * Dutch for region NL. The code below is Country.NLD lowercased, while the flag drawable uses
     * nl.
     */
    override val locale: Locale = Locale("nl", "NL")
    override val code: String = "nld"
}
