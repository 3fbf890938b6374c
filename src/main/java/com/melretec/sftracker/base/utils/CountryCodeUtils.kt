/*
 * Maps each Country value to two string forms: a lowercase three-letter code and a language_REGION
 * locale tag. Both functions are `when` expressions with no else branch, so they compile only
 * while every Country value has a branch, and adding a new Country fails the build until both
 * tables are extended. The CountryCodeUtils object simply forwards to the extensions.
 */
package com.melretec.sftracker.base.utils

import com.melretec.core.Country

/**
 * The result is always the constant's name in lowercase, so Country.ITA gives "ita" and
 * Country.JPN gives "jpn".
 */
fun Country.toIsoCode() =
    when (this) {
        Country.ITA -> "ita"
        Country.BRA -> "bra"
        Country.MEX -> "mex"
        Country.FRA -> "fra"
        Country.AUS -> "aus"
        Country.NZL -> "nzl"
        Country.ESP -> "esp"
        Country.PRT -> "prt"
        Country.CHL -> "chl"
        Country.ARG -> "arg"
        Country.COL -> "col"
        Country.ZAF -> "zaf"
        Country.BEL -> "bel"
        Country.PER -> "per"
        Country.ECU -> "ecu"
        Country.BGR -> "bgr"
        Country.ROU -> "rou"
        Country.CZE -> "cze"
        Country.GBR -> "gbr"
        Country.USA -> "usa"
        Country.DEU -> "deu"
        Country.AUT -> "aut"
        Country.NOR -> "nor"
        Country.NLD -> "nld"
        Country.CAN -> "can"
        Country.TUR -> "tur"
        Country.DNK -> "dnk"
        Country.SWE -> "swe"
        Country.CHE -> "che"
        Country.GRC -> "grc"
        Country.POL -> "pol"
        Country.SVK -> "svk"
        Country.HUN -> "hun"
        Country.FIN -> "fin"
        Country.SGP -> "sgp"
        Country.KOR -> "kor"
        Country.ARE -> "are"
        Country.MAR -> "mar"
        Country.JPN -> "jpn"
    }

/**
 * Gives one tag per country in the underscore form that java.util.Locale.toString prints, not the
 * hyphenated BCP 47 form. For example, Country.BRA gives "pt_BR", language "pt" and region "BR".
 * The region part always matches the country, while the language is a single pick even where a
 * country has several, as with BEL giving "nl_BE" and CHE giving "de_CH".
 */
fun Country.toLocaleTag() =
    when (this) {
        Country.ITA -> "it_IT"
        Country.BRA -> "pt_BR"
        Country.MEX -> "es_MX"
        Country.FRA -> "fr_FR"
        Country.AUS -> "en_AU"
        Country.NZL -> "en_NZ"
        Country.ESP -> "es_ES"
        Country.PRT -> "pt_PT"
        Country.CHL -> "es_CL"
        Country.ARG -> "es_AR"
        Country.COL -> "es_CO"
        Country.ZAF -> "en_ZA"
        Country.BEL -> "nl_BE"
        Country.PER -> "es_PE"
        Country.ECU -> "es_EC"
        Country.BGR -> "bg_BG"
        Country.ROU -> "ro_RO"
        Country.CZE -> "cs_CZ"
        Country.GBR -> "en_GB"
        Country.USA -> "en_US"
        Country.DEU -> "de_DE"
        Country.AUT -> "de_AT"
        Country.NOR -> "nb_NO"
        Country.NLD -> "nl_NL"
        Country.CAN -> "en_CA"
        Country.TUR -> "tr_TR"
        Country.DNK -> "da_DK"
        Country.SWE -> "sv_SE"
        Country.CHE -> "de_CH"
        Country.GRC -> "el_GR"
        Country.POL -> "pl_PL"
        Country.SVK -> "sk_SK"
        Country.HUN -> "hu_HU"
        Country.FIN -> "fi_FI"
        Country.SGP -> "zh_SG"
        Country.KOR -> "ko_KR"
        Country.ARE -> "ar_AE"
        Country.MAR -> "ar_MA"
        Country.JPN -> "ja_JP"
    }

/** The same conversions, called through the object's name. */
object CountryCodeUtils {
    /**
     * Gives the same output as the extension, for example "ita" for Country.ITA.
     */
    fun toIsoCode(country: Country): String = country.toIsoCode()

    fun toLocaleTag(code: Country): String = code.toLocaleTag()
}
