package com.melmerio.sdk.trackinglayer.entity

/** Kinds of tracking-layer event, by the event name they are sent under. */
enum class TLEventType(val eventName: String) {
    OPT_IN("opt_in"),
    NOTIFICATIONS("notifications"),
    GEO_TRIGGER("geo_trigger"),
}

/** Who produced a tracked proximity event: Engage's own campaigns or the Radar SDK. */
enum class TLVendorType(val vendorName: String) {
    MELMERIO("melmerio"),
    RADAR("radar"),
}

/** What happened to a notification: sent or viewed (opened). */
enum class TLNotificationEventType { SENT, VIEWED }
