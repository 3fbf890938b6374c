/*
 * Holds a delay in days, 1 by default, compared by value through hand-written equals, hashCode and
 * toString.
 */
package it.jalvatia.android.utils.remoteconfig

class RequestPermissionRemoteConfigData(
    val delayDays: Int = 1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RequestPermissionRemoteConfigData) return false

        if (delayDays != other.delayDays) return false

        return true
    }

    /**
     * An Int is its own hash, so the delay itself serves as the hash, and equal delays give equal
     * hashes as equals requires.
     */
    override fun hashCode(): Int {
        return delayDays
    }

    override fun toString(): String {
        return "RequestPermissionRemoteConfigData(delayDays=$delayDays)"
    }
}
