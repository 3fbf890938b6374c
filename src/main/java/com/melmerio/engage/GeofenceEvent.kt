/*
 * Pairs a Radar geofence event with its campaign, region and app bundle identifiers, exposed as
 * plain Java fields.
 */
package com.melmerio.engage

import io.radar.sdk.model.RadarEvent

internal data class GeofenceEvent(
    @JvmField val campaignId: String?,
    @JvmField val regionId: String?,
    @JvmField val regionName: String?,
    @JvmField val appBundleIdentifier: String?,
    @JvmField val event: RadarEvent
)
