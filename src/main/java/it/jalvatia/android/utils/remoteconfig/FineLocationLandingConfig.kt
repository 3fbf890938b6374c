/*
 * Value type for two integer settings whose JSON keys are set by @SerializedName, with
 * hand-written equals, hashCode and toString instead of a data class.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

class FineLocationLandingConfig(
    @SerializedName("max_count") val maxCount: Int = 0,
    @SerializedName("session_offset") val sessionOffset: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FineLocationLandingConfig) return false

        if (maxCount != other.maxCount) return false
        if (sessionOffset != other.sessionOffset) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, where Int.hashCode is the value itself:
     * maxCount 2 and sessionOffset 1 give 31 * 2 + 1 = 63.
     */
    override fun hashCode(): Int {
        var result = maxCount.hashCode()
        result = 31 * result + sessionOffset.hashCode()
        return result
    }

    override fun toString(): String {
        return "FineLocationLandingConfig(maxCount=$maxCount, sessionOffset=$sessionOffset)"
    }
}
