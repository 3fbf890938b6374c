/*
 * Declares an app analytics service with two calls left to implement: a bare event, and an event
 * with a string payload. Names that take a payload end in logEvent, and names that take only the
 * event end in trackEvent(String).
 */
package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * An app analytics service (Firebase-style): events with or without parameters. The other names
 * are the ones processors call.
 */
interface TrackingProvider : TrackerAdapterBinding {
    fun trackEvent(eventName: String)

    fun logEvent(eventName: String, payload: Map<String, String?>?)

    fun trackEvent(eventName: String, payload: Map<String, String?>?) = logEvent(eventName, payload)

    fun track(eventName: String) = trackEvent(eventName)

    fun track(eventName: String, payload: Map<String, String?>?) = logEvent(eventName, payload)

    fun send(eventName: String, payload: Map<String, String?>?) = logEvent(eventName, payload)

    fun trackModuleEvent(eventName: String, payload: Map<String, String?>?) = logEvent(eventName, payload)

    fun trackAction(eventName: String) = trackEvent(eventName)

    /**
     * The screen name is sent as the event name itself, with no payload.
     */
    fun logScreen(screenName: String) = trackEvent(screenName)
}
