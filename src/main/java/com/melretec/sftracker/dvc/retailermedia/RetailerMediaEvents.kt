package com.melretec.sftracker.dvc.retailermedia

import com.melretec.sftracker.base.event.Event2

/*
 * Retailer media (ads between flyer pages): the flyer id, the page and how often ads are shown.
 */

data class RetailerMediaBrowseEvent(private val fid: Int, private val fp: Int, private val adsFrequency: Int) : Event2 {
    fun fid(): Int = fid
    fun fp(): Int = fp
    fun adsFrequency(): Int = adsFrequency
}

data class RetailerMediaButtonClickEvent(private val fid: Int, private val fp: Int, private val adsFrequency: Int) : Event2 {
    fun fid(): Int = fid
    fun fp(): Int = fp
    fun adsFrequency(): Int = adsFrequency
}

data class RetailerMediaEmptyEvent(private val fid: Int, private val fp: Int, private val adsFrequency: Int) : Event2 {
    fun fid(): Int = fid
    fun fp(): Int = fp
    fun adsFrequency(): Int = adsFrequency
}
