package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * An event analytics service (AppsFlyer-style): named events with a payload, the user id and the
 * uninstall token. The other event names are the ones processors call; all end in [trackEvent].
 */
interface AnalyticsProvider : TrackerAdapterBinding {
    val settings: ParamKeys

    fun trackEvent(eventName: String, eventPayload: Map<String, Any?>? = null)

    fun updateUninstallToken(token: String)

    fun setUserId(userId: String)

    fun track(eventName: String, eventPayload: Map<String, Any?>? = null) = trackEvent(eventName, eventPayload)

    fun logEvent(eventName: String, eventPayload: Map<String, Any?>?) = trackEvent(eventName, eventPayload)

    fun sendEvent(eventName: String, eventPayload: Map<String, Any?>?) = trackEvent(eventName, eventPayload)

    fun trackModuleEvent(eventName: String, eventPayload: Map<String, Any?>?) = trackEvent(eventName, eventPayload)

    fun trackImpression(eventName: String) = trackEvent(eventName)

    fun setMuid(muid: String) = setUserId(muid)

    fun registerToken(token: String) = updateUninstallToken(token)

    fun getParamKeys(): ParamKeys = settings
}
