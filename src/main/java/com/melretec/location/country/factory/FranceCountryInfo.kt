/*
 * France described through CountryInfo, with its resource ids, default position, locale and code
 * fixed per instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class FranceCountryInfo : CountryInfo() {

    override val country: Country = Country.FRA
    override val nameResId: Int = Strings.country_name_france
    override val flagResId: Int = Drawables.flag_fr
    override val location: DefaultLocationInfo = DefaultLocationInfo(48.856614, 2.3522219, "Paris")
    /**
     * Locale.FRANCE is French with region FR. The code below is Country.FRA lowercased.
     */
    override val locale: Locale = Locale.FRANCE
    override val code: String = "fra"
}
