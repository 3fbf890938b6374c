/*
 * Ecuador as a CountryInfo: name string, flag drawable, default position, locale and code, all
 * constants.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class EcuadorCountryInfo : CountryInfo() {

    override val country: Country = Country.ECU
    override val nameResId: Int = Strings.country_name_ecuador
    override val flagResId: Int = Drawables.flag_ec
    override val location: DefaultLocationInfo = DefaultLocationInfo(-0.1806532, -78.4678382, "Quito")
    /**
     * Spanish for the Ecuadorian region. The code below is Country.ECU lowercased.
     */
    override val locale: Locale = Locale("es", "EC")
    override val code: String = "ecu"
}
