package com.melmerio.sdk.location.entity

import androidx.annotation.Keep

/**
 * [LocationConfig] is an entity which represents
 * the location configuration.
 *
 * @property isEnabled | Indicates whether geofencing is enabled.
 * @property apiKey | Radar-specific API key.
 * @property syncGeofenceLimit | Limit of geofences to sync.
 * @property desiredStoppedUpdateInterval | Radar configuration for desired stopped update interval
 * @property fastestStoppedUpdateInterval | Fastest stopped update interval
 */
@Keep
data class LocationConfig(
    val isEnabled: Boolean,
    val apiKey: String,
    val syncGeofenceLimit: Int,
    val desiredStoppedUpdateInterval: Int,
    val fastestStoppedUpdateInterval: Int
)
