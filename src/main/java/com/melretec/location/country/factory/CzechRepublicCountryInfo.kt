/*
 * Czech Republic as a CountryInfo, with its name, flag, default position, locale and code set once
 * per instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class CzechRepublicCountryInfo : CountryInfo() {

    override val country: Country = Country.CZE
    override val nameResId: Int = Strings.country_name_czech_republic
    override val flagResId: Int = Drawables.flag_cz
    override val location: DefaultLocationInfo = DefaultLocationInfo(50.0755381, 14.4378005, "Praha")
    /**
     * Czech for region CZ. The code below is Country.CZE in lowercase.
     */
    override val locale: Locale = Locale("cs", "CZ")
    override val code: String = "cze"
}
