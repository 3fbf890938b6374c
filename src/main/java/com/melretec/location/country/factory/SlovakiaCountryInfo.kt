/*
 * Slovakia as a CountryInfo: its string and drawable ids, default position, locale and code, set
 * per instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SlovakiaCountryInfo : CountryInfo() {

    override val country: Country = Country.SVK
    override val nameResId: Int = Strings.country_name_slovakia
    override val flagResId: Int = Drawables.flag_sk
    override val location: DefaultLocationInfo = DefaultLocationInfo(48.1485965, 17.1077478, "Bratislava")
    /**
     * Slovak for region SK. The code below is Country.SVK in lowercase, which differs from the
     * flag name sk.
     */
    override val locale: Locale = Locale("sk", "SK")
    override val code: String = "svk"
}
