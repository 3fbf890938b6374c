package com.melmerio.engage

import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.sdk.model.AnalyticsSessionEventType

/** Where the SDK's telemetry goes (StreamFully through [AnalyticsTracker], or [EventForwarder] in front of it). */
interface AnalyticsSink {
    fun trackSession(eventType: AnalyticsSessionEventType)
    fun trackEvents(vararg events: AnalyticsEvent)
    fun trackEventList(events: List<AnalyticsEvent>)
}
