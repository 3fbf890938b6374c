package com.melmerio.engage

import com.melmerio.sdk.trackinglayer.entity.TrackingEvent

/** The tracking layer: records events and holds its switches (see [TrackingEventDispatcher], [TrackingLayerManager]). */
interface EventTracker {
    fun trackEvent(trackingEvent: TrackingEvent)
    fun setTrackingEnabled(trackingEnabled: Boolean)
    fun setUploadEnabled(uploadEnabled: Boolean)
    fun setSyncEnabled(syncEnabled: Boolean)
}

/** Sends the stored tracking-layer events (see [TrackingEventDispatcher2]). */
interface PendingEventDispatcher {
    fun dispatchPendingEvents()
}

/** Tracking-layer switches, kept by [TrackingPreferences]. */
interface TrackingSettings {
    fun isTLEnabled(): Boolean
    fun setTLEnabled(enabled: Boolean)
    fun shouldForwardToSF(): Boolean
    fun setShouldForwardToSF(forward: Boolean)
    fun getShouldSendImmediately(): Boolean
    fun setShouldSendImmediately(sendImmediately: Boolean)
}
