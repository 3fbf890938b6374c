/*
 * United States as a CountryInfo: name and flag resources, default position, locale and code, set
 * once per instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class UnitedStatesCountryInfo : CountryInfo() {

    override val country: Country = Country.USA
    override val nameResId: Int = Strings.country_name_united_states
    override val flagResId: Int = Drawables.flag_us
    override val location: DefaultLocationInfo = DefaultLocationInfo(38.9071923, -77.0368707, "Washington")
    /**
     * Locale.US is English with region US. The code below is the enum name USA in lowercase.
     */
    override val locale: Locale = Locale.US
    override val code: String = "usa"
}
