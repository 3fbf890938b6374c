/*
 * New Zealand as a CountryInfo, with its name, flag, default position, locale and code set once
 * per instance.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class NewZealandCountryInfo : CountryInfo() {

    override val country: Country = Country.NZL
    override val nameResId: Int = Strings.country_name_new_zealand
    override val flagResId: Int = Drawables.flag_nz
    override val location: DefaultLocationInfo = DefaultLocationInfo(-41.2864603, 174.776236, "Wellington")
    /**
     * English for the New Zealand region. The code is the enum name NZL in lowercase.
     */
    override val locale: Locale = Locale("en", "NZ")
    override val code: String = "nzl"
}
