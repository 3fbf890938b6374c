/*
 * Holds the SDK's feature flags and settings, built from a ConfigurationDTO by the companion's
 * fromDto. That function copies the scalar flags one to one and turns each nested DTO into its
 * model type, filling some absent parts with defaults and leaving others null. The class has value
 * semantics: equals, hashCode and toString each cover all fifteen constructor properties. Any
 * property added to the constructor must also be added to fromDto and to all three of these
 * overrides.
 */
package com.melmerio.sdk.model

import com.melmerio.sdk.networking.configuration.data.ConfigurationDTO
import java.util.TreeMap

/**
 * Entity that describes the SDK's feature flags and settings.
 *
 * @property advUnitMap Map that contains mappings from screen names to advertisement unit names
 */
public class Configuration (
    public val advUnitMap: TreeMap<String, String>?,
    public val appId: String?,
    public val pushProximityFrequencyCap: PushProximityFrequencyCap?,
    public val loggingConfiguration: LoggingConfiguration?,
    public val isLocalyticsEnabled: Boolean,
    public val isDeviceTrackingEnabled: Boolean,
    public val isWhiteLabelingEnabled: Boolean,
    public val isAdvDisplayEnabled: Boolean,
    public val appType: Int,
    public val isPushProximityEnabled: Boolean,
    public val isPushBehavioralEnabled: Boolean,
    public val streamFullyEnabled: Boolean,
    public val localyticsConfiguration: LocalyticsConfiguration?,
    public val radarConfiguration: RadarConfiguration?,
    public val extras: ExtrasConfiguration?
) {
    public companion object {
        /**
         * Null handling differs by part. pushProximityFrequencyCap becomes null when the DTO has
         * none or when daily, weekly and monthly are all null. A DTO cap with daily = 3 and the
         * other two null is kept as a cap of (3, null, null). loggingConfiguration and extras are
         * never null in the result, because they fall back to all-false defaults.
         * localyticsConfiguration and radarConfiguration stay null when absent.
         */
        public fun fromDto (dto: ConfigurationDTO): Configuration {
            // The arguments are positional, so their order must follow the constructor.
            // streamFullyEnabled is filled from the DTO's sessionTrackingEnabled.
            return Configuration(
                dto.advUnitMap,
                dto.appId,
                dto.pushProximityFrequencyCap?.let {
                    // A cap without any limit is treated as no cap
                    if (it.daily == null && it.weekly == null && it.monthly == null) null
                    else PushProximityFrequencyCap (
                        it.daily, it.weekly, it.monthly
                    )
                },
                dto.loggingConfiguration?.let {
                    // The elvis fallback means a missing logging section yields errors, warnings
                    // and methods all false rather than null.
                    LoggingConfiguration (
                        it.errors,
                        it.warnings,
                        it.methods
                    )
                } ?: LoggingConfiguration(false, false, false),
                dto.isLocalyticsEnabled,
                dto.isDeviceTrackingEnabled,
                dto.isWhiteLabelingEnabled,
                dto.isAdvDisplayEnabled,
                dto.appType,
                dto.isPushProximityEnabled,
                dto.isPushBehavioralEnabled,
                dto.sessionTrackingEnabled,
                dto.localyticsConfiguration?.let {
                    // This is built in two steps: the no-argument constructor first, then the two
                    // companion setters applied to the new instance inside apply, which returns
                    // that instance.
                    LocalyticsConfiguration().apply {
                        // The first setter receives the DTO's isDependentFromUserPermissions, and
                        // the second the DTO's isLocalyticsBridgeEnabled.
                        LocalyticsConfiguration.setDependentFromUserPermission(this, it.isDependentFromUserPermissions)
                        LocalyticsConfiguration.setLocalyticsBridgeEnabled(this, it.isLocalyticsBridgeEnabled)
                    }
                },
                dto.radarConfiguration?.let {
                    // These arguments are positional too, so the order here must match
                    // RadarConfiguration's parameter order. This matters most for the two
                    // stopped-update intervals, which sit next to each other.
                    RadarConfiguration(
                        it.isEnabled, it.radarApiKey, it.syncGeofenceLimit, it.desiredStoppedUpdateInterval,
                        it.fastestStoppedUpdateInterval, it.isGeoCappingToolEnabled
                    )
                },
                dto.extras?.let {
                    // Named arguments make the order here independent of the declaration order.
                    // The DTO field canTrackGeotriggers feeds canTrackGeoTriggers. A missing
                    // extras section becomes ExtrasConfiguration(), with every flag false.
                    ExtrasConfiguration(
                        isTLEnabled = it.isTLEnabled,
                        isProximityCampaignOnline = it.isProximityCampaignOnline,
                        forceSendEventsToTrackingLayer = it.forceSendEventsToTrackingLayer,
                        canTrackGeoTriggers = it.canTrackGeotriggers,
                        canTrackRawLocation = it.canTrackRawLocation,
                        isDeduplicatorDisabled = it.isDeduplicatorDisabled,
                        isUpEventTypeDisabled = it.isUpEventTypeDisabled,
                        isStEventTypeDisabled = it.isStEventTypeDisabled,
                        shouldBypassTrackingLayer = it.shouldBypassTrackingLayer,
                        isPushDropEventEnabled = it.isPushDropEventEnabled
                    )
                } ?: ExtrasConfiguration()
            )
        }
    }

    /**
     * Structural equality compares every property in declaration order and returns false at the
     * first mismatch. Nested objects are compared through their own equals, and advUnitMap is
     * compared by its entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Configuration) return false

        if (advUnitMap != other.advUnitMap) return false
        if (appId != other.appId) return false
        if (pushProximityFrequencyCap != other.pushProximityFrequencyCap) return false
        if (loggingConfiguration != other.loggingConfiguration) return false
        if (isLocalyticsEnabled != other.isLocalyticsEnabled) return false
        if (isDeviceTrackingEnabled != other.isDeviceTrackingEnabled) return false
        if (isWhiteLabelingEnabled != other.isWhiteLabelingEnabled) return false
        if (isAdvDisplayEnabled != other.isAdvDisplayEnabled) return false
        if (appType != other.appType) return false
        if (isPushProximityEnabled != other.isPushProximityEnabled) return false
        if (isPushBehavioralEnabled != other.isPushBehavioralEnabled) return false
        if (streamFullyEnabled != other.streamFullyEnabled) return false
        if (localyticsConfiguration != other.localyticsConfiguration) return false
        if (radarConfiguration != other.radarConfiguration) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * Folds each property's hash into the result by multiplying by 31 and then adding it, with a
     * null property counting as 0. Since it covers the same fields as equals, equal configurations
     * always hash the same. If advUnitMap and appId are both null, the result is still 0 after two
     * steps.
     */
    override fun hashCode(): Int {
        var result = advUnitMap?.hashCode() ?: 0
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (pushProximityFrequencyCap?.hashCode() ?: 0)
        result = 31 * result + (loggingConfiguration?.hashCode() ?: 0)
        result = 31 * result + isLocalyticsEnabled.hashCode()
        result = 31 * result + isDeviceTrackingEnabled.hashCode()
        result = 31 * result + isWhiteLabelingEnabled.hashCode()
        result = 31 * result + isAdvDisplayEnabled.hashCode()
        result = 31 * result + appType.hashCode()
        result = 31 * result + isPushProximityEnabled.hashCode()
        result = 31 * result + isPushBehavioralEnabled.hashCode()
        result = 31 * result + streamFullyEnabled.hashCode()
        result = 31 * result + (localyticsConfiguration?.hashCode() ?: 0)
        result = 31 * result + (radarConfiguration?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property. advUnitMap prints its entries in TreeMap key order.
     */
    override fun toString(): String {
        return "Configuration(advUnitMap=$advUnitMap, appId=$appId, pushProximityFrequencyCap=$pushProximityFrequencyCap, loggingConfiguration=$loggingConfiguration, isLocalyticsEnabled=$isLocalyticsEnabled, isDeviceTrackingEnabled=$isDeviceTrackingEnabled, isWhiteLabelingEnabled=$isWhiteLabelingEnabled, isAdvDisplayEnabled=$isAdvDisplayEnabled, appType=$appType, isPushProximityEnabled=$isPushProximityEnabled, isPushBehavioralEnabled=$isPushBehavioralEnabled, streamFullyEnabled=$streamFullyEnabled, localyticsConfiguration=$localyticsConfiguration, radarConfiguration=$radarConfiguration, extras=$extras)"
    }


}
