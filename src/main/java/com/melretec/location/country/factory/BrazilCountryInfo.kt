/*
 * Describes Brazil for country selection, with its name and flag resources, locale and short code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class BrazilCountryInfo : CountryInfo() {

    override val country: Country = Country.BRA
    override val nameResId: Int = Strings.country_name_brasil
    override val flagResId: Int = Drawables.flag_br
    /**
     * Fallback coordinates are latitude then longitude, in degrees.
     */
    override val location: DefaultLocationInfo = DefaultLocationInfo(-15.780018, -47.9320718, "Brasília")
    override val locale: Locale = Locale.US
    override val code: String = "bra"
}
