/*
 * Immutable set of radar settings whose defaults are disabled, no API key, and zero for every
 * limit and interval. equals and hashCode use the same six fields in the same order, so instances
 * work as keys in hash-based collections, and toString prints all six.
 */
package com.melmerio.sdk.model

class RadarConfiguration @JvmOverloads constructor(
    val isEnabled: Boolean = false,
    val radarApiKey: String? = null,
    val syncGeofenceLimit: Int = 0,
    val desiredStoppedUpdateInterval: Int = 0,
    val fastestStoppedUpdateInterval: Int = 0,
    val isGeoCappingToolEnabled: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        // The identity check returns early before the field-by-field comparison. A null argument
        // or one of another type fails the is test.
        if (this === other) return true
        if (other !is RadarConfiguration) return false

        if (isEnabled != other.isEnabled) return false
        if (radarApiKey != other.radarApiKey) return false
        if (syncGeofenceLimit != other.syncGeofenceLimit) return false
        if (desiredStoppedUpdateInterval != other.desiredStoppedUpdateInterval) return false
        if (fastestStoppedUpdateInterval != other.fastestStoppedUpdateInterval) return false
        if (isGeoCappingToolEnabled != other.isGeoCappingToolEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + (radarApiKey?.hashCode() ?: 0)
        result = 31 * result + syncGeofenceLimit.hashCode()
        result = 31 * result + desiredStoppedUpdateInterval.hashCode()
        result = 31 * result + fastestStoppedUpdateInterval.hashCode()
        result = 31 * result + isGeoCappingToolEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "RadarConfiguration(isEnabled=$isEnabled, radarApiKey=$radarApiKey, " +
                "syncGeofenceLimit=$syncGeofenceLimit, desiredStoppedUpdateInterval=$desiredStoppedUpdateInterval, " +
                "fastestStoppedUpdateInterval=$fastestStoppedUpdateInterval, " +
                "isGeoCappingToolEnabled=$isGeoCappingToolEnabled)"
    }

    companion object
}
