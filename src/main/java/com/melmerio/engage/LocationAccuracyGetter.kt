/*
 * Adapts LocationPermissionChecker to a no-argument function that asks the checker for location
 * accuracy anew on every call.
 */
package com.melmerio.engage


class LocationAccuracyGetter(
    private val locationPermissionChecker: LocationPermissionChecker
) : Function0<AccuracyPermission> {
    override fun invoke(): AccuracyPermission = locationPermissionChecker.getLocationAccuracy()
}
