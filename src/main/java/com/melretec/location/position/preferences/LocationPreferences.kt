package com.melretec.location.position.preferences

import com.melretec.location.data.model.LocationDetails

/**
 * The chosen country code and, per country, the location type.
 */
interface LocationPreferences {
    fun getSelectedCountry(): String?
    fun setSelectedCountry(value: String)
    fun setLocationMode(mode: LocationDetails)
    fun getLocationMode(): Int
}
