package com.melmerio.sdk.model

/**
 * An installed app on the device, identified by its bundle id.
 */
public class ActiveApp (
    public val bundleId: String
) {
    public companion object {}

    /**
     * Equality and hashCode both use only bundleId, so two instances with the same bundle id count
     * as one app.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveApp) return false

        if (bundleId != other.bundleId) return false

        return true
    }

    override fun hashCode(): Int {
        return bundleId.hashCode()
    }

    override fun toString(): String {
        return "ActiveApp(bundleId=$bundleId)"
    }
}
