package com.melmerio.engage

/**
 * The last known device location LocationFetcher keeps.
 */
data class LocationSnapshot(val latitude: Double, val longitude: Double)
