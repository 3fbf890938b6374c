/*
 * Groups extra boolean switches that all default to false, so ExtrasConfiguration() is the all-off
 * value that Configuration.fromDto uses when no extras are sent. equals, hashCode and toString
 * each cover the same ten flags, which gives instances value semantics.
 */
package com.melmerio.sdk.model

/**
 * Some flags are phrased as disables: isDeduplicatorDisabled, isUpEventTypeDisabled and
 * isStEventTypeDisabled. For these, the default false means the named item is not disabled, while
 * for the other flags false means off.
 */
public class ExtrasConfiguration(
    public val isTLEnabled: Boolean = false,
    public val isProximityCampaignOnline: Boolean = false,
    public val forceSendEventsToTrackingLayer: Boolean = false,
    public val isDeduplicatorDisabled: Boolean = false,
    public val canTrackGeoTriggers: Boolean = false,
    public val canTrackRawLocation: Boolean = false,
    public val isUpEventTypeDisabled: Boolean = false,
    public val isStEventTypeDisabled: Boolean = false,
    public val shouldBypassTrackingLayer: Boolean = false,
    public val isPushDropEventEnabled: Boolean = false
) {
    /**
     * The empty companion object gives callers a place to attach extension functions such as
     * ExtrasConfiguration.fromX.
     */
    public companion object {}

    /**
     * Compares the ten flags in declaration order and returns false at the first flag that
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtrasConfiguration) return false

        if (isTLEnabled != other.isTLEnabled) return false
        if (isProximityCampaignOnline != other.isProximityCampaignOnline) return false
        if (forceSendEventsToTrackingLayer != other.forceSendEventsToTrackingLayer) return false
        if (isDeduplicatorDisabled != other.isDeduplicatorDisabled) return false
        if (canTrackGeoTriggers != other.canTrackGeoTriggers) return false
        if (canTrackRawLocation != other.canTrackRawLocation) return false
        if (isUpEventTypeDisabled != other.isUpEventTypeDisabled) return false
        if (isStEventTypeDisabled != other.isStEventTypeDisabled) return false
        if (shouldBypassTrackingLayer != other.shouldBypassTrackingLayer) return false
        if (isPushDropEventEnabled != other.isPushDropEventEnabled) return false

        return true
    }

    /**
     * Applies the 31-multiplier fold over the same ten flags used by equals, so instances that are
     * equal always produce equal hashes. A new flag must be added here, in equals and in toString
     * together.
     */
    override fun hashCode(): Int {
        var result = isTLEnabled.hashCode()
        result = 31 * result + isProximityCampaignOnline.hashCode()
        result = 31 * result + forceSendEventsToTrackingLayer.hashCode()
        result = 31 * result + isDeduplicatorDisabled.hashCode()
        result = 31 * result + canTrackGeoTriggers.hashCode()
        result = 31 * result + canTrackRawLocation.hashCode()
        result = 31 * result + isUpEventTypeDisabled.hashCode()
        result = 31 * result + isStEventTypeDisabled.hashCode()
        result = 31 * result + shouldBypassTrackingLayer.hashCode()
        result = 31 * result + isPushDropEventEnabled.hashCode()
        return result
    }

    /**
     * Prints every flag by name in declaration order, which keeps log output readable when
     * configurations are compared.
     */
    override fun toString(): String {
        return "ExtrasConfiguration(" +
                "isTLEnabled=$isTLEnabled, " +
                "isProximityCampaignOnline=$isProximityCampaignOnline, " +
                "forceSendEventsToTrackingLayer=$forceSendEventsToTrackingLayer, " +
                "isDeduplicatorDisabled=$isDeduplicatorDisabled, " +
                "canTrackGeoTriggers=$canTrackGeoTriggers, " +
                "canTrackRawLocation=$canTrackRawLocation, " +
                "isUpEventTypeDisabled=$isUpEventTypeDisabled, " +
                "isStEventTypeDisabled=$isStEventTypeDisabled, " +
                "shouldBypassTrackingLayer=$shouldBypassTrackingLayer, " +
                "isPushDropEventEnabled=$isPushDropEventEnabled)"
    }

}
