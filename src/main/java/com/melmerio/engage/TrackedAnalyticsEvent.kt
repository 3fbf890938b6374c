package com.melmerio.engage

import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.streamfully.events.StreamFullyEvent

/** An [AnalyticsEvent] as handed to StreamFully, with the time it was tracked. */
internal data class TrackedAnalyticsEvent(val event: AnalyticsEvent, val timestampMs: Long) : StreamFullyEvent {
    override val eventType: String get() = event.name
    override val attributes: Map<String, String> get() = event.params
}
