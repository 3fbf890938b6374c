/*
 * United Kingdom described through CountryInfo, with every property fixed so each instance reports
 * the same values.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class UnitedKingdomCountryInfo : CountryInfo() {

    override val country: Country = Country.GBR
    override val nameResId: Int = Strings.country_name_united_kingdom
    override val flagResId: Int = Drawables.flag_gb
    override val location: DefaultLocationInfo = DefaultLocationInfo(51.5072178, -0.1275862, "London")
    /**
     * Locale.UK is English with region GB. The code below is Country.GBR lowercased, while the
     * flag drawable uses gb.
     */
    override val locale: Locale = Locale.UK
    override val code: String = "gbr"
}
