/*
 * Wraps the fused location client to supply a last-known position, a stream of location updates,
 * the device's location-enabled state and distances between coordinates. Collecting
 * observeLocationUpdates registers a callback and keeps it and a requesting flag in shared fields.
 * The callback is removed when the flow closes, or earlier through stop(). getLastLocation runs a
 * settings check first, so an unsuitable configuration fails before the last fix is read.
 */
package com.melretec.location.position.gps.wrapper

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.text.format.DateUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import com.melretec.location.data.model.LocationProviderMode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

internal class FusedLocationProvider(
    private val context: Context,
    private val fusedClient: FusedLocationProviderClient
) : GpsWrapper {
    private var requestingUpdates = false
    /**
     * The callback from the most recent observeLocationUpdates collection, kept so stop() can
     * reach it; it is not cleared after removal.
     */
    private var callback: LocationCallback? = null

    override fun stop() { callback?.let { stopUpdates(it) } }

    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Result<Location> {
        // A failed settings check or lookup is returned as a failure
        return runCatching {
            checkLocationSettings().await()
            Result.success(fusedClient.lastLocation.await())
        }.getOrElse { Result.failure<Location>(it) }
    }

    override fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        val out = FloatArray(5)
        Location.distanceBetween(lat1, lon1, lat2, lon2, out)
        // Index 0 of the results array holds the distance in meters; the later slots receive
        // bearings that are not used here.
        return out[0]
    }

    private companion object {
        /**
         * The minimum movement in meters before the update request delivers a new location.
         */
        private const val LOCATION_ACCURACY_THRESHOLD_METERS = 400
    }

    override fun isLocationEnabled(): Boolean {
        return LocationProviderMode.OFF != getProviderMode(context)
    }

    private fun getIntervalMillis(): Long {
        // Five minutes, which is 300000 ms; both the update request and the settings check use it.
        return DateUtils.MINUTE_IN_MILLIS * 5L
    }

    @SuppressLint("MissingPermission")
    override fun observeLocationUpdates(): Flow<Location?> {
        return callbackFlow {
            // Balanced power: the desired interval is five minutes, updates come at most once a
            // minute and only after 400 m of movement, and the first update waits for an accurate
            // fix.
            val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, getIntervalMillis())
                .setWaitForAccurateLocation(true)
                .setMinUpdateIntervalMillis(DateUtils.MINUTE_IN_MILLIS)
                .setMinUpdateDistanceMeters(LOCATION_ACCURACY_THRESHOLD_METERS.toFloat())
                .build()
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Only the first location in each batch is emitted; send runs in a launched
                    // coroutine because this callback cannot suspend.
                    locationResult.locations.firstOrNull()?.let {
                        launch { send(it) }
                    }
                }
            }
            this@FusedLocationProvider.callback = callback
            try {
                fusedClient.requestLocationUpdates(
                    request,
                    callback,
                    Looper.getMainLooper()
                )
                // The flag is set only after registration succeeds, so stopUpdates never tries to
                // remove a callback that was not registered.
                requestingUpdates = true
            } catch (_: SecurityException) {
                // A missing permission ends the flow with a generic exception carrying this
                // message.
                throw Exception("Missing location permission")
            }
            // Keeps the producer alive until the collector cancels or the channel closes, then
            // unregisters the callback.
            awaitClose {
                stopUpdates(callback)
            }
        }
    }

    private fun checkLocationSettings(
        ): Task<LocationSettingsResponse> {
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            getIntervalMillis()
        ).build()

        // Build the request that checks that the device's location settings are compatible
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()

        // Get an instance of the client that can check location settings
        val settingsClient = LocationServices.getSettingsClient(context)
        return settingsClient.checkLocationSettings(locationSettingsRequest)
    }

    private fun getProviderMode(context: Context): LocationProviderMode {
        val gpsAvailable = isProviderEnabled(LocationManager.GPS_PROVIDER, context)
        val networkAvailable = isProviderEnabled(LocationManager.NETWORK_PROVIDER, context)
        // For example, GPS on with network off gives GPS, and both off gives OFF, the only mode
        // that isLocationEnabled reports as disabled.
        return when {
            gpsAvailable && networkAvailable -> LocationProviderMode.ALL
            gpsAvailable -> LocationProviderMode.GPS
            networkAvailable -> LocationProviderMode.WIFI

            else -> LocationProviderMode.OFF
        }
    }

    private fun isProviderEnabled(providerName: String, context: Context?): Boolean {
        // A null context or an unavailable location service counts as a disabled provider.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return try {
            locationManager.isProviderEnabled(providerName)
        } catch (ignored: Exception) {
            false
        }
    }

    private fun stopUpdates(callback:LocationCallback) {
        // The flag makes a second call, such as awaitClose running after stop(), return without
        // removing the callback again.
        if (!requestingUpdates) { return }
        requestingUpdates = false
        fusedClient.removeLocationUpdates(callback)
    }
}
