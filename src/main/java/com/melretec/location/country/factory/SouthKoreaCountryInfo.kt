/*
 * South Korea as a CountryInfo, with its name, flag, default position, locale and code set once.
 */
package com.melretec.location.country.factory

import com.melretec.core.Country
import com.melretec.location.Drawables
import com.melretec.location.Strings
import java.util.Locale

class SouthKoreaCountryInfo : CountryInfo() {

    override val country: Country = Country.KOR
    override val nameResId: Int = Strings.country_name_south_korea
    override val flagResId: Int = Drawables.flag_kr
    override val location: DefaultLocationInfo = DefaultLocationInfo(37.566535, 126.9779692, "Seoul")
    /**
     * Locale.KOREA is Korean with region KR. The code below is Country.KOR in lowercase.
     */
    override val locale: Locale = Locale.KOREA
    override val code: String = "kor"
}
