package com.melmerio.sdk.advertising

/** A loaded interstitial: [show] opens it once and returns false after that. */
interface Advertisement {
    fun setAdvListener(listener: AdvertisementEventsListener)
    fun show(): Boolean
}
