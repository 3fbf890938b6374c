package com.melretec.core

import java.util.Currency
import java.util.Locale

/**
 * Conversions between [Country], its code and its locale, for callers that work with plain
 * strings.
 */
object CountryCodes {

    fun code(country: Country): String = country.countryCode

    fun toCode(country: Country): String? = country.countryCode

    fun toCountryCode(country: Country): String = country.countryCode

    fun fromCountry(country: Country?): String? = country?.countryCode

    /** The code of the country in a comparable form (lowercase alpha-2). */
    fun normalize(country: Country): String = country.countryCode.lowercase(Locale.ROOT)

    /** The Country of an alpha-2 or alpha-3 code, or null when none matches. */
    fun fromCode(code: String): Country? = runCatching { code.parseCountry() }.getOrNull()

    fun toLocale(country: Country): Locale =
        Locale(country.language(), country.countryCode.uppercase(Locale.ROOT))

    /**
     * The country's name in the device language, e.g. "it" gives "Italy" on an English device;
     * an unknown or null code gives it back as is (empty for null).
     */
    fun toLabel(code: String?): String {
        val country = code?.let { fromCode(it) } ?: return code.orEmpty()
        return Locale("", country.countryCode.uppercase(Locale.ROOT)).displayCountry
    }

    /** The symbol of the country's currency as written in that country, e.g. "€" for ITA. */
    fun getCurrencySymbol(country: Country): String =
        Currency.getInstance(country.currency).getSymbol(toLocale(country))

    private fun Country.language(): String = when (this) {
        Country.ITA -> "it"
        Country.BRA, Country.PRT -> "pt"
        Country.MEX, Country.ESP, Country.CHL, Country.ARG, Country.COL, Country.PER, Country.ECU -> "es"
        Country.FRA -> "fr"
        Country.AUS, Country.NZL, Country.ZAF, Country.GBR, Country.USA, Country.CAN -> "en"
        Country.BEL, Country.NLD -> "nl"
        Country.BGR -> "bg"
        Country.ROU -> "ro"
        Country.CZE -> "cs"
        Country.DEU, Country.AUT, Country.CHE -> "de"
        Country.NOR -> "nb"
        Country.TUR -> "tr"
        Country.DNK -> "da"
        Country.SWE -> "sv"
        Country.GRC -> "el"
        Country.POL -> "pl"
        Country.SVK -> "sk"
        Country.HUN -> "hu"
        Country.FIN -> "fi"
        Country.SGP -> "zh"
        Country.KOR -> "ko"
        Country.ARE, Country.MAR -> "ar"
        Country.JPN -> "ja"
    }
}
