package com.melmerio.engage

/** [TrackingSettings] that keep nothing: every switch reads off (bound under the "mock" qualifier). */
class NoOpTrackingSettings : TrackingSettings {
    override fun isTLEnabled() = false
    override fun setTLEnabled(enabled: Boolean) = Unit
    override fun shouldForwardToSF() = false
    override fun setShouldForwardToSF(forward: Boolean) = Unit
    override fun getShouldSendImmediately() = false
    override fun setShouldSendImmediately(sendImmediately: Boolean) = Unit
}
