/*
 * Returns the result of fetchWithRetry on the loader's fetcher, cast to AdvertisingIdFetcher.
 */
package com.melmerio.engage

class AdvertisingIdFetchCoroutine(private val loader: AdvertisingIdLoader) : Function0<Any?> {
  override fun invoke(): Any? {
    return (loader.advertisingIdFetcher as AdvertisingIdFetcher).fetchWithRetry()
  }
}
