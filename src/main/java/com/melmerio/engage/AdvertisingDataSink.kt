package com.melmerio.engage

/** Keeps the advertising id and the limit-ad-tracking flag found at initialisation (see [AdvertisingDataTracker]). */
interface AdvertisingDataSink {
    fun setAdvertisingId(advertisingId: String)
    fun setTrackingLimited(limited: Boolean)
}
