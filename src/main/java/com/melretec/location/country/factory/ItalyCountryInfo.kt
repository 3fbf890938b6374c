/*
 * Italy as a CountryInfo. Country.ITA is also the default country of SupportedCountryList.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class ItalyCountryInfo : CountryInfo() {

    override val country: Country = Country.ITA
    override val nameResId: Int = Strings.country_name_italy
    override val flagResId: Int = Drawables.flag_it
    override val location: DefaultLocationInfo = DefaultLocationInfo(41.9027835, 12.4963655, "Roma")
    /**
     * Locale.ITALY is Italian with region IT. The code below is Country.ITA in lowercase.
     */
    override val locale: Locale = Locale.ITALY
    override val code: String = "ita"
}
