package com.melretec.core

/**
 * The countries the app serves, named by their ISO 3166 alpha-3 code. [countryCode] is the
 * lowercase alpha-2 code used in keys, URLs and tracking ("it" for ITA).
 */
enum class Country(val countryCode: String) {
    ITA("it"),
    BRA("br"),
    MEX("mx"),
    FRA("fr"),
    AUS("au"),
    NZL("nz"),
    ESP("es"),
    PRT("pt"),
    CHL("cl"),
    ARG("ar"),
    COL("co"),
    ZAF("za"),
    BEL("be"),
    PER("pe"),
    ECU("ec"),
    BGR("bg"),
    ROU("ro"),
    CZE("cz"),
    GBR("gb"),
    USA("us"),
    DEU("de"),
    AUT("at"),
    NOR("no"),
    NLD("nl"),
    CAN("ca"),
    TUR("tr"),
    DNK("dk"),
    SWE("se"),
    CHE("ch"),
    GRC("gr"),
    POL("pl"),
    SVK("sk"),
    HUN("hu"),
    FIN("fi"),
    SGP("sg"),
    KOR("kr"),
    ARE("ae"),
    MAR("ma"),
    JPN("jp");
}

fun Country.countryCode(): String = countryCode

fun Country.codeOf(): String = countryCode

@JvmName("codeOfCountry")
fun codeOf(country: Country): String = country.countryCode

fun Country.toCountryCode(): String = countryCode

/** ISO 4217 code of the country's currency, e.g. "EUR" for ITA. */
val Country.currency: String
    get() = java.util.Currency.getInstance(java.util.Locale("", countryCode.uppercase())).currencyCode

/**
 * Reads an alpha-2 ("it") or alpha-3 ("ITA") code, in any case, e.g. "gb", "GBR" -> GBR.
 * Throws IllegalArgumentException for a code no Country has.
 */
fun String.parseCountry(): Country {
    val code = trim()
    return Country.entries.firstOrNull {
        it.countryCode.equals(code, ignoreCase = true) || it.name.equals(code, ignoreCase = true)
    } ?: throw IllegalArgumentException("Unknown country code: $this")
}

fun String.toCountry(): Country = parseCountry()

/** The Country of this code; throws like [parseCountry] for an unknown one. */
val String.getCountry: Country
    get() = parseCountry()
