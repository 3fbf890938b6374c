package com.melmerio.engage

import com.melmerio.sdk.EngagePrivacy

/**
 * Tracker to save key value data and tag events
 */
internal class EngageTracker(
  private val storage: PreferencesStore,
  private val analytics: LocalyticsManager,
  private val logger: Logger,
  private val userAttributes: ServiceDependencies2,
  private val notifications: NotificationChannelManager,
  private val eventSink: AnalyticsSink,
  private val delegate: PrivacySettings,
  private val eventLogger: EventLogger,
  private val campaignSettings: RadarSyncController,
  private val channelManager: CustomerIdentityStore
) : PrivacySettings {

  override fun updatePrivacy(privacy: EngagePrivacy, isEnabled: Boolean) {
    // The event is logged before delegating, so it is recorded even if the delegate throws.
    eventLogger.logEvent("updatePrivacy", mapOf(
        "type" to privacy.name,
        "value" to "$isEnabled"
      )
    )
    delegate.updatePrivacy(privacy, isEnabled)
  }

  fun setCommercialCampaignEnabled(
    isEnabled: Boolean
  ) {
    eventLogger.logEvent("setMelmeRioPushCampaign", mapOf("isEnabled" to "$isEnabled")
    )
    // The flag is stored before the analytics call, so a Localytics failure cannot stop it being
    // saved.
    storage.setCommercialCampaignEnabled(isEnabled)
    logger.debug("setMelmeRioPushCampaign: $isEnabled")
    // Localytics errors are logged and swallowed so the notification channel is still refreshed or
    // deleted.
    try {
      analytics.setProfileAttribute("CommercialCampaignEnabled", "$isEnabled")
    } catch (exceptionLocalytics: Exception) {
      logger.logException(exceptionLocalytics)
    }
    if (isEnabled) {
      notifications.refreshChannel()
    } else {
      notifications.deleteChannel()
    }
  }

  override fun updateNotificationPermission(granted: Boolean) {
    eventLogger.logEvent("updateNotificationPermission", mapOf("isGranted" to "$granted")
    )
    delegate.updateNotificationPermission(granted)
    // Localytics errors are logged and swallowed; the delegate has already been updated.
    try {
      analytics.setProfileAttribute("notification_permission", "$granted")
    } catch (exceptionLocalytics: Exception) {
      logger.logException(exceptionLocalytics)
    }
  }

  fun sendEvent(eventName: String, eventAttributes: Map<String, Any?>?) {
    eventLogger.logEvent("sendEvent", mapOf(
        "eventName" to eventName,
        *toPairs("eventAttributes", eventAttributes)
      )
    )
    analytics.tagEvent(eventName, eventAttributes)
  }

  fun setNotificationChannelName(
    stringId: Int
  ) {
    eventLogger.logEvent("setCommercialNotificationsChannelName", mapOf("stringId" to "$stringId")
    )
    notifications.updateChannelNameRes(stringId)
    logger.debug("setCommercialNotificationsChannelName: $stringId")
  }

  /**
   * Set a user property that persists, not tied to a specific event
   *
   * @param attributeName Name of the property to set
   * @param attributeValue Value of the attribute to set
   */
  fun setProfileAttribute(attributeName: String, attributeValue: String) {
    // Blank names are ignored without logging anything.
    if (attributeName.isBlank()) return

    eventLogger.logEvent("setProfileAttribute", mapOf(
        "attribute" to attributeName,
        "value" to attributeValue
      )
    )

    logger.debug("setProfileAttribute: attribute = $attributeName, value = $attributeValue")
    // Unlike the methods above, this call is not wrapped in a try. If analytics throws, the
    // storage write below does not run.
    analytics.setProfileAttribute(attributeName, attributeValue)
    storage.setStringValue(attributeName, attributeValue)
  }

  /**
   * Delete a persistent user property
   *
   * @param attributeName Name of the property to delete
   */
  fun deleteProfileAttribute(attributeName: String) {
    if (attributeName.isBlank()) return
    eventLogger.logEvent("deleteProfileAttribute", mapOf("attribute" to attributeName)
    )
    logger.debug("deleteProfileAttribute: $attributeName")
    analytics.deleteProfileAttribute(attributeName)
    // Storing null for the name removes the value kept by setProfileAttribute.
    storage.setStringValue(attributeName, null)
  }

  /**
   * Trigger an In-App message
   *
   * @param message Message to trigger
   * @param params  Optional list of params that can be given along with the event to define extra information about
   * an event.
   */
  fun triggerMessage(message: String, params: Map<String, Any?>?) {
    eventLogger.logEvent("triggerMessage", mapOf(
        "message" to message,
        *toPairs("params", params)
      )
    )
    analytics.triggerInAppMessage(message, params)
  }

  private companion object {
    // Prefixes every key with the given name; a missing map is logged as "null".
    fun toPairs(prefix: String, map: Map<String, Any?>?): Array<Pair<String, Any?>> {
      if (map == null) return arrayOf(prefix to "null")
      // For example, prefix "params" with {"a" to 1} gives ["params_a" to 1], and a null map gives
      // ["params" to "null"].
      return map.mapKeys { "${prefix}_${it.key}" }.toList().toTypedArray()
    }
  }
}
