package com.melmerio.sdk.trackinglayer.entity

import com.melmerio.sdk.model.AnalyticsEvent

/** A tracking-layer event: its name, its attributes and when it happened; it goes out through the AnalyticsSink. */
data class TrackingEvent @JvmOverloads constructor(
    val eventName: String,
    val data: Map<String, String>,
    val timestamp: Long = System.currentTimeMillis(),
) : AnalyticsEvent {
    override val name: String get() = eventName
    override val params: Map<String, String> get() = data
}
