package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * A product-analytics event stream (StreamFully): an event type with string attributes. The
 * other names are the ones processors call; all end in [trackEvent].
 */
interface AnalyticsProvider3 : TrackerAdapterBinding {
    fun trackEvent(eventType: String, attributes: MutableMap<String, String> = mutableMapOf())

    fun track(eventType: String, attributes: Map<String, String> = emptyMap()) =
        trackEvent(eventType, attributes.toMutableMap())

    fun send(eventType: String, attributes: Map<String, String>) = track(eventType, attributes)

    fun sendEvent(eventType: String, attributes: Map<String, String>) = track(eventType, attributes)

    fun logEvent(eventType: String, attributes: Map<String, String>) = track(eventType, attributes)

    fun queue(eventType: String, attributes: Map<String, String>) = track(eventType, attributes)
}
