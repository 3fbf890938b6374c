package com.melmerio.engage

import io.radar.sdk.model.g

/**
 * Equality, hashCode and copy cover all five fields, including event.
 */
internal data class GeofenceEvent(
    val campaignId: String?,
    val regionId: String?,
    val regionName: String?,
    val appBundleIdentifier: String?,
    val event: g
)
