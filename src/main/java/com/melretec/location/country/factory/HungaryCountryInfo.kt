/*
 * Hungary's fixed values for the CountryInfo properties: resources, default position, locale and
 * code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class HungaryCountryInfo : CountryInfo() {

    override val country: Country = Country.HUN
    override val nameResId: Int = Strings.country_name_hungary
    override val flagResId: Int = Drawables.flag_hu
    override val location: DefaultLocationInfo = DefaultLocationInfo(47.497912, 19.040235, "Budapest")
    /**
     * Hungarian for region HU. The code below is the enum name HUN lowercased.
     */
    override val locale: Locale = Locale("hu", "HU")
    override val code: String = "hun"
}
