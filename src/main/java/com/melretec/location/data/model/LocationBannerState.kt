package com.melretec.location.data.model

/**
 * What the far-from-position banner shows.
 */
sealed class LocationBannerState {
    /** The device is close to the chosen position, or nothing can be said: no banner. */
    object Nearby : LocationBannerState()

    /** GPS is off, not permitted or too imprecise to compare. */
    object ImpreciseLocation : LocationBannerState()

    /** The device is [distance] metres from the chosen [location]. */
    data class Distant(
        val location: LocationData,
        val distance: Float,
        val gpsLocation: LocationData
    ) : LocationBannerState()
}
