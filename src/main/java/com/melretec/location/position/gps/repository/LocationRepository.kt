package com.melretec.location.position.gps.repository

import com.melretec.location.data.model.LocationData

/**
 * The device's GPS position, stored under a provider key (the country code or user key).
 */
interface LocationRepository {
    /**
     * The last GPS fix, geocoded and stored; the cached one unless [forceRefresh].
     */
    suspend fun fetch(provider: String, forceRefresh: Boolean): Result<LocationData?>

    fun getCachedLocation(): LocationData?

    /**
     * Stores and hands on each location update until the caller is cancelled.
     */
    suspend fun observe(provider: String, onLocation: (LocationData) -> Unit)

    fun clear()
}
