package com.melretec.location.data.model

/**
 * A stored position: its key (country code or user key), how it was chosen, coordinates,
 * accuracy in metres and the geocoded labels.
 */
data class LocationData(
    val positionId: String,
    val type: LocationDetails,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float = 0f,
    val description: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val administrativeAreas: AdministrativeAreas? = null
)
