/*
 * Spain's entry, giving each CountryInfo property a constant value so all instances match.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SpainCountryInfo : CountryInfo() {

    override val country: Country = Country.ESP
    override val nameResId: Int = Strings.country_name_spain
    override val flagResId: Int = Drawables.flag_es
    override val location: DefaultLocationInfo = DefaultLocationInfo(40.4167754, -3.7037902, "Madrid")
    /**
     * Spanish for region ES. The code below is the enum name ESP lowercased.
     */
    override val locale: Locale = Locale("es", "ES")
    override val code: String = "esp"
}
