package com.melmerio.sdk.advertising

/** Loads the interstitial ad; results reach the listener (see AdManager). */
interface AdvertisingManager {
    fun load(listener: LoadingAdvertisingListener)
}
