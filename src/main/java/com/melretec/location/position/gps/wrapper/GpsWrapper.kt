/*
 * Device location contract: a one-shot last fix as a Result, a stream of updates that may be null,
 * stop, enabled state and distances.
 */
package com.melretec.location.position.gps.wrapper

import android.location.Location
import kotlinx.coroutines.flow.Flow

/**
 * The device location services.
 */
interface GpsWrapper {
    suspend fun getLastLocation(): Result<Location>

    fun observeLocationUpdates(): Flow<Location?>

    fun stop()

    fun isLocationEnabled(): Boolean

    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float
}
