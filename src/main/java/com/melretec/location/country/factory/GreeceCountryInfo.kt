/*
 * Greece as a CountryInfo, with its name, flag, default position, locale and code set once per
 * instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class GreeceCountryInfo : CountryInfo() {

    override val country: Country = Country.GRC
    override val nameResId: Int = Strings.country_name_greece
    override val flagResId: Int = Drawables.flag_gr
    override val location: DefaultLocationInfo = DefaultLocationInfo(37.9838096, 23.7275388, "Athína")
    override val locale: Locale = Locale("el", "GR")
    /**
     * Country.GRC in lowercase. The flag drawable uses the two-letter name gr.
     */
    override val code: String = "grc"
}
