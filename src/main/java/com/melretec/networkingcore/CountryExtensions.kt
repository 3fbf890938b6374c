/*
 * Maps each Country to a lowercase language_region code, for example ITA to it_it.
 */
package com.melretec.networkingcore

import com.melretec.core.Country

/**
 * The when has no else branch, so as an expression it must cover every Country value, and adding
 * one without a case here stops compilation. Each country yields exactly one code, so CHE gives
 * de_ch and BEL gives nl_be.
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
        Country.GBR -> "en_gb"
        Country.USA -> "en_us"
        Country.DEU -> "de_de"
        Country.AUT -> "de_at"
        Country.NOR -> "nb_no"
        Country.NLD -> "nl_nl"
        Country.CAN -> "en_ca"
        Country.TUR -> "tr_tr"
        Country.DNK -> "da_dk"
        Country.SWE -> "sv_se"
        Country.CHE -> "de_ch"
        Country.GRC -> "el_gr"
        Country.POL -> "pl_pl"
        Country.SVK -> "sk_sk"
        Country.HUN -> "hu_hu"
        Country.FIN -> "fi_fi"
        Country.SGP -> "zh_sg"
        Country.KOR -> "ko_kr"
        Country.ARE -> "ar_ae"
        Country.MAR -> "ar_ma"
        Country.JPN -> "ja_jp"
    }
