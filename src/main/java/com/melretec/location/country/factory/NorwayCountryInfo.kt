/*
 * Norway's entry, giving each CountryInfo property a constant value.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class NorwayCountryInfo : CountryInfo() {

    override val country: Country = Country.NOR
    override val nameResId: Int = Strings.country_name_norway
    override val flagResId: Int = Drawables.flag_no
    override val location: DefaultLocationInfo = DefaultLocationInfo(59.9138688, 10.7522454, "Oslo")
    /**
     * The language is nb, Norwegian Bokmål, for region NO. The code below is Country.NOR
     * lowercased.
     */
    override val locale: Locale = Locale("nb", "NO")
    override val code: String = "nor"
}
