package com.melmerio.sdk.model

/** An SDK telemetry event: its StreamFully event type and attributes. */
interface AnalyticsEvent {
    val name: String
    val params: Map<String, String>
}
