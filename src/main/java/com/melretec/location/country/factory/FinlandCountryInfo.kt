/*
 * Finland's entry, giving each CountryInfo property a fixed value so every instance is identical.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class FinlandCountryInfo : CountryInfo() {

    override val country: Country = Country.FIN
    override val nameResId: Int = Strings.country_name_finland
    override val flagResId: Int = Drawables.flag_fi
    override val location: DefaultLocationInfo = DefaultLocationInfo(60.1698557, 24.938379, "Helsinki")
    override val locale: Locale = Locale("fi", "FI")
    /**
     * The code is the enum name FIN in lowercase, the same three letters.
     */
    override val code: String = "fin"
}
