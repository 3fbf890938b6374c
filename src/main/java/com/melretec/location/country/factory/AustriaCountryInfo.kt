/*
 * Supplies Austria's name and flag resources, default position, locale and code through the
 * CountryInfo properties.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class AustriaCountryInfo : CountryInfo() {

    override val country: Country = Country.AUT
    override val nameResId: Int = Strings.country_name_austria
    override val flagResId: Int = Drawables.flag_at
    override val location: DefaultLocationInfo = DefaultLocationInfo(48.2081743, 16.3738189, "Wien")
    /**
     * German for the Austrian region. The code below is Country.AUT in lowercase.
     */
    override val locale: Locale = Locale("de", "AT")
    override val code: String = "aut"
}
