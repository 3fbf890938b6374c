package com.melretec.networkingcore

import com.melretec.core.Country

/**
 * This gives the language path segment of API URLs, for example ITA gives "it_it". With no else
 * branch, a new Country fails to compile until it is mapped.
 */
val Country.language
    get() = when (this) {
        Country.ITA -> "it_it"
        Country.BRA -> "pt_br"
        Country.MEX -> "es_mx"
        Country.FRA -> "fr_fr"
        Country.AUS -> "en_au"
        Country.NZL -> "en_nz"
        Country.ESP -> "es_es"
        Country.PRT -> "pt_pt"
        Country.CHL -> "es_cl"
        Country.ARG -> "es_ar"
        Country.COL -> "es_co"
        Country.ZAF -> "en_za"
        Country.BEL -> "nl_be"
        Country.PER -> "es_pe"
        Country.ECU -> "es_ec"
        Country.BGR -> "bg_bg"
        Country.ROU -> "ro_ro"
        Country.CZE -> "cs_cz"
    }
