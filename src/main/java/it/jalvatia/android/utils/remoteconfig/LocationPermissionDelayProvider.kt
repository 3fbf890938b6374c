/*
 * Reads a day count from remote config as a string and wraps it in
 * RequestPermissionRemoteConfigData. Any failure, in reading or in parsing the number, falls back
 * to a delay of 1.
 */
package it.jalvatia.android.utils.remoteconfig

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class LocationPermissionDelayProvider(
    private val remoteConfig: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<RequestPermissionRemoteConfigData>() {

  override fun getConfig(): RequestPermissionRemoteConfigData =
      try {
        // toInt throws on non-integer text such as "2.5" or "abc", which lands in the catch and
        // gives the default 1. Negative numbers like "-3" parse and pass through unchanged.
        val delay = remoteConfig.remoteConfig
            .getString(LOCATION_PERMISSION_DELAY_DAYS)
            .toInt()
        RequestPermissionRemoteConfigData(delay)
      } catch (ex: Exception) {
        RequestPermissionRemoteConfigData(REQUEST_PERMISSION_DELAY_DEFAULT)
      }

  private companion object {
    const val LOCATION_PERMISSION_DELAY_DAYS = "location_permission_delay_days"
    const val REQUEST_PERMISSION_DELAY_DEFAULT = 1
  }
}
