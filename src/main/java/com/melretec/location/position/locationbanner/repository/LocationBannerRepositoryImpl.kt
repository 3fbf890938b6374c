/*
 * Decides which location banner state to show for a position key by comparing the manually
 * selected position with the GPS position stored under the same key. getLocationBanner checks
 * location services and permission, then loads the manual position and hands it to
 * resolveBannerLocation. That method loads the GPS position, checks accuracy and coordinates, and
 * measures the distance through the GPS wrapper.
 */
package com.melretec.location.position.locationbanner.repository

import com.melretec.location.data.mapper.PositionMapper
import com.melretec.location.data.model.LocationBannerState
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationDetails
import com.melretec.location.permission.LocationPermissionChecker
import com.melretec.location.position.gps.wrapper.GpsWrapper
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao

/**
 * Implementation that resolves whether the user is near the currently selected position.
 */
class LocationBannerRepositoryImpl(
    private val positionSource: PositionCoroutineDao,
    private val gpsWrapper: GpsWrapper,
    private val permissionChecker: LocationPermissionChecker
) : LocationBannerRepository {

    companion object {
        /**
         * Distance beyond which the user is considered far from the manually selected position.
         */
        private const val DISTANCE_THRESHOLD_METERS = 30_000f
    }

    /**
     * Any exception thrown below, including one from require in distanceMeters, is caught and
     * mapped to Nearby. Because runCatching is inline, the return on a missing manual position
     * exits this whole function.
     */
    override suspend fun getLocationBanner(positionKey: String, radius: Int): LocationBannerState {
        return runCatching {
            when {
                // When location services are off or permission is not granted, no position is
                // loaded and no comparison is made.
                !gpsWrapper.isLocationEnabled() || !permissionChecker.isGranted() -> LocationBannerState.ImpreciseLocation
                else -> {
                    val currentLocation = fetchPositionAsLocationData(positionKey, LocationDetails.MANUAL)
                        ?: return LocationBannerState.Nearby
                    resolveBannerLocation(positionKey, currentLocation, radius)
                }
            }
        }.getOrDefault(LocationBannerState.Nearby)
    }

    private suspend fun resolveBannerLocation(
        positionKey: String,
        location: LocationData,
        radius: Int
    ): LocationBannerState {
        val gpsLocation = fetchPositionAsLocationData(positionKey, LocationDetails.GPS)

        return when {
            gpsLocation == null -> LocationBannerState.ImpreciseLocation
            // The accuracy check applies to the manual location, not the GPS one: with radius 50,
            // an accuracy of 40 passes, while 0 or 60 gives ImpreciseLocation.
            !isAccuracyAcceptable(location, radius) -> LocationBannerState.ImpreciseLocation
            // Only the GPS coordinates are checked here; if the manual location lacks coordinates,
            // distanceMeters throws and getLocationBanner turns that into Nearby.
            !hasCoordinates(gpsLocation) -> LocationBannerState.ImpreciseLocation
            else -> {
                val distance = distanceMeters(location, gpsLocation)
                // The comparison is strictly greater: exactly 30,000 m still counts as Nearby,
                // while 30,001 m gives Distant.
                if (distance > DISTANCE_THRESHOLD_METERS) {
                    LocationBannerState.Distant(location, distance, gpsLocation)
                } else {
                    LocationBannerState.Nearby
                }
            }
        }
    }

    private suspend fun fetchPositionAsLocationData(
        positionKey: String,
        locationDetails: LocationDetails
    ): LocationData? {
        // A failed fetch and an absent position both end up as null, so callers cannot tell them
        // apart.
        return positionSource
            .fetchPosition(positionKey, locationDetails.code)
            .getOrNull()
            ?.let(PositionMapper::toLocationData)
    }

    private fun hasCoordinates(location: LocationData): Boolean =
        location.latitude != null && location.longitude != null

    /**
     * A null or empty description, or an accuracy of exactly zero, fails whatever the radius is.
     */
    private fun isAccuracyAcceptable(location: LocationData, radius: Int): Boolean =
        !location.description.isNullOrEmpty() &&
            location.accuracy != 0f &&
            location.accuracy <= radius

    private fun distanceMeters(
        from: LocationData,
        to: LocationData
    ): Float {
        require(
            from.latitude != null &&
                from.longitude != null &&
                to.latitude != null &&
                to.longitude != null
        )
        return gpsWrapper.distanceMeters(
            lat1 = from.latitude,
            lon1 = from.longitude,
            lat2 = to.latitude,
            lon2 = to.longitude
        )
    }
}
