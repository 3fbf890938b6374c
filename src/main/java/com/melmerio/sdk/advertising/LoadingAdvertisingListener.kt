package com.melmerio.sdk.advertising

/** Told the outcome of [AdvertisingManager.load]. */
interface LoadingAdvertisingListener {
    fun onLoading()
    fun onLoaded(ad: Advertisement)
    fun onError(advError: AdvLoadError)
}
