/*
 * Turkey's fixed values for every CountryInfo property, from resources to its locale and code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class TurkeyCountryInfo : CountryInfo() {

    override val country: Country = Country.TUR
    override val nameResId: Int = Strings.country_name_turkey
    override val flagResId: Int = Drawables.flag_tr
    override val location: DefaultLocationInfo = DefaultLocationInfo(39.9333635, 32.8597419, "Ankara")
    /**
     * Turkish for region TR. The code below is Country.TUR in lowercase.
     */
    override val locale: Locale = Locale("tr", "TR")
    override val code: String = "tur"
}
