/*
 * Fixed Germany values for each CountryInfo property, from resource ids to the three-letter code.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class GermanyCountryInfo : CountryInfo() {

    override val country: Country = Country.DEU
    override val nameResId: Int = Strings.country_name_germany
    override val flagResId: Int = Drawables.flag_de
    override val location: DefaultLocationInfo = DefaultLocationInfo(52.5200066, 13.404954, "Berlin")
    /**
     * Locale.GERMANY is German with region DE. The code is the enum name DEU lowercased, while the
     * flag uses de.
     */
    override val locale: Locale = Locale.GERMANY
    override val code: String = "deu"
}
