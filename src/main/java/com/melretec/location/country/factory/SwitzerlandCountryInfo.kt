/*
 * Switzerland as a CountryInfo, with its resource ids, default position, locale and code fixed per
 * instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SwitzerlandCountryInfo : CountryInfo() {

    override val country: Country = Country.CHE
    override val nameResId: Int = Strings.country_name_switzerland
    override val flagResId: Int = Drawables.flag_ch
    override val location: DefaultLocationInfo = DefaultLocationInfo(46.9479739, 7.4474468, "Bern")
    /**
     * German with the Swiss region. The code below is the enum name CHE lowercased, matching the
     * flag name ch in its first two letters.
     */
    override val locale: Locale = Locale("de", "CH")
    override val code: String = "che"
}
