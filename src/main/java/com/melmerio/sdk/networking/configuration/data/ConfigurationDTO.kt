/*
 * Gson body of the app configuration. Every field has a default, so Kotlin generates a no-arg
 * constructor and a missing key leaves null, false or zero instead of failing. The nested classes
 * carry push caps, logging switches, Localytics, Radar and extra feature flags, each keyed by its
 * property name.
 */
package com.melmerio.sdk.networking.configuration.data

import androidx.annotation.Keep
import java.util.TreeMap

/**
 * Body of GET {version}/apps/{appID}; Configuration.fromDto maps it to the model.
 */
@Keep
data class ConfigurationDTO(
    val advUnitMap: TreeMap<String, String>? = null,
    val appId: String? = null,
    val pushProximityFrequencyCap: PushProximityFrequencyCapDTO? = null,
    val loggingConfiguration: LoggingConfigurationDTO? = null,
    val isLocalyticsEnabled: Boolean = false,
    val isDeviceTrackingEnabled: Boolean = false,
    val isWhiteLabelingEnabled: Boolean = false,
    val isAdvDisplayEnabled: Boolean = false,
    val appType: Int = 0,
    val isPushProximityEnabled: Boolean = false,
    val isPushBehavioralEnabled: Boolean = false,
    val sessionTrackingEnabled: Boolean = false,
    val localyticsConfiguration: LocalyticsConfigurationDTO? = null,
    val radarConfiguration: RadarConfigurationDTO? = null,
    val extras: ExtrasConfigurationDTO? = null
)

/**
 * Daily, weekly and monthly proximity push caps; each stays null when its key is absent.
 */
@Keep
data class PushProximityFrequencyCapDTO(
    val daily: Int? = null,
    val weekly: Int? = null,
    val monthly: Int? = null
)

/**
 * Remote logging switches for errors, warnings and method events; each is off when its key is
 * missing.
 */
@Keep
data class LoggingConfigurationDTO(
    val errors: Boolean = false,
    val warnings: Boolean = false,
    val methods: Boolean = false
)

/**
 * Localytics switches; both are off when absent.
 */
@Keep
data class LocalyticsConfigurationDTO(
    val isDependentFromUserPermissions: Boolean = false,
    val isLocalyticsBridgeEnabled: Boolean = false
)

/**
 * Radar settings: with no keys present the key is null, the flag is off and the limit and
 * intervals are zero.
 */
@Keep
data class RadarConfigurationDTO(
    val isEnabled: Boolean = false,
    val radarApiKey: String? = null,
    val syncGeofenceLimit: Int = 0,
    val desiredStoppedUpdateInterval: Int = 0,
    val fastestStoppedUpdateInterval: Int = 0,
    val isGeoCappingToolEnabled: Boolean = false
)

/**
 * Extra feature flags, all false by default. When the whole extras object is absent,
 * ConfigurationDTO.extras is null rather than an instance holding these defaults.
 */
@Keep
data class ExtrasConfigurationDTO(
    val isTLEnabled: Boolean = false,
    val isProximityCampaignOnline: Boolean = false,
    val forceSendEventsToTrackingLayer: Boolean = false,
    val canTrackGeotriggers: Boolean = false,
    val canTrackRawLocation: Boolean = false,
    val isDeduplicatorDisabled: Boolean = false,
    val isUpEventTypeDisabled: Boolean = false,
    val isStEventTypeDisabled: Boolean = false,
    val shouldBypassTrackingLayer: Boolean = false,
    val isPushDropEventEnabled: Boolean = false
)
