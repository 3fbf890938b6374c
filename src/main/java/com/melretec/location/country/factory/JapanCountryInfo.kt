/*
 * Japan's entry: name and flag resources, default position, locale and code, constant per
 * instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class JapanCountryInfo : CountryInfo() {

    override val country: Country = Country.JPN
    override val nameResId: Int = Strings.country_name_japan
    override val flagResId: Int = Drawables.flag_jp
    override val location: DefaultLocationInfo = DefaultLocationInfo(35.6761919, 139.6503106, "Tokyo")
    /**
     * Locale.JAPAN is Japanese with region JP. The code is the enum name JPN lowercased.
     */
    override val locale: Locale = Locale.JAPAN
    override val code: String = "jpn"
}
