/*
 * Canada's entry: name and flag resources, default position, locale and code, all constant per
 * instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class CanadaCountryInfo : CountryInfo() {

    override val country: Country = Country.CAN
    override val nameResId: Int = Strings.country_name_canada
    override val flagResId: Int = Drawables.flag_ca
    override val location: DefaultLocationInfo = DefaultLocationInfo(45.4215296, -75.6971931, "Ottawa")
    /**
     * Locale.CANADA is English with region CA. The code is the enum name CAN in lowercase.
     */
    override val locale: Locale = Locale.CANADA
    override val code: String = "can"
}
