/*
 * Denmark's fixed values for the CountryInfo properties, from its resources to its locale and
 * code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class DenmarkCountryInfo : CountryInfo() {

    override val country: Country = Country.DNK
    override val nameResId: Int = Strings.country_name_denmark
    override val flagResId: Int = Drawables.flag_dk
    override val location: DefaultLocationInfo = DefaultLocationInfo(55.6760968, 12.5683371, "København")
    override val locale: Locale = Locale("da", "DK")
    /**
     * Lowercased enum name DNK. The flag drawable instead uses the two-letter name dk.
     */
    override val code: String = "dnk"
}
