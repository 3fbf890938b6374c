/*
 * Fixed Argentina values for every CountryInfo property, so all instances describe the country the
 * same way.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class ArgentinaCountryInfo : CountryInfo() {

    override val country: Country = Country.ARG
    override val nameResId: Int = Strings.country_name_argentina
    override val flagResId: Int = Drawables.flag_ar
    override val location: DefaultLocationInfo = DefaultLocationInfo(-34.6036844, -58.3815591, "Buenos Aires")
    /**
     * Spanish for the Argentine region. The code below is the enum name ARG in lowercase.
     */
    override val locale: Locale = Locale("es", "AR")
    override val code: String = "arg"
}
