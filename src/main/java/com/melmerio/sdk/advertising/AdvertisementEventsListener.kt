package com.melmerio.sdk.advertising

/** Events of a shown interstitial. */
interface AdvertisementEventsListener {
    fun onAdOpened()
    fun onAdClosed()
    fun onAdLeftApplication()
}
