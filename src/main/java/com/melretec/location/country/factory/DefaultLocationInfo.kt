/*
 * Holds the fallback map position and place name for a country.
 */
package com.melretec.location.country.factory

data class DefaultLocationInfo(
    val latitude: Double,
    val longitude: Double,
    val locationName: String,
)
