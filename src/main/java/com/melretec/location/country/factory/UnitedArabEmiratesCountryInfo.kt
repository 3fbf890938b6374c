/*
 * United Arab Emirates as a CountryInfo: its name, flag, default position, locale and code, all
 * constants.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class UnitedArabEmiratesCountryInfo : CountryInfo() {

    override val country: Country = Country.ARE
    override val nameResId: Int = Strings.country_name_united_arab_emirates
    override val flagResId: Int = Drawables.flag_ae
    override val location: DefaultLocationInfo = DefaultLocationInfo(24.453884, 54.3773438, "Abu Dhabi")
    /**
     * Arabic for region AE. The code below is the enum name ARE lowercased, while the flag
     * drawable uses ae.
     */
    override val locale: Locale = Locale("ar", "AE")
    override val code: String = "are"
}
