/*
 * Australia as a CountryInfo: its name string, flag drawable, default position, locale and code,
 * set once per instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class AustraliaCountryInfo : CountryInfo() {

    override val country: Country = Country.AUS
    override val nameResId: Int = Strings.country_name_australia
    override val flagResId: Int = Drawables.flag_au
    override val location: DefaultLocationInfo = DefaultLocationInfo(-35.2809368, 149.1300092, "Canberra")
    override val locale: Locale = Locale("en", "AU")
    /**
     * The same letters as Country.AUS, in lowercase.
     */
    override val code: String = "aus"
}
