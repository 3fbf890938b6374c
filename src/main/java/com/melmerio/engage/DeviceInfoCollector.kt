/*
 * Builds a user-agent string describing the device, the app and the current network. Static
 * details such as model, package, versions, ABI, display size, carrier and app label go into one
 * DeviceInfo on the first call and are reused. Each call to buildUserAgentString then overwrites
 * the language, connection type and client id on that same cached object before handing it to
 * UserAgentBuilder. Values are only overwritten when non-blank, so a value from an earlier call
 * stays in place when a later lookup comes back blank or unknown.
 */
package com.melmerio.engage

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import java.io.IOException

internal class DeviceInfoCollector(
  private val campaignService: AppInfoProvider,
  private val contextProvider: DeviceInfoProvider,
  private val sdkVersionInfo: SdkVersionInfo,
  private val settings: ClientIdHolder,
) {
  // Prepare DeviceInfo only in the first usage.
  private val deviceDataLazy = lazy { buildDeviceData(this) }

  private companion object {
    fun buildDeviceData(d: DeviceInfoCollector): DeviceInfo {
	      return DeviceInfo().apply {
	        deviceModel = Build.MODEL
	        packageName = d.campaignService.getPackageNameOrNull().orEmpty()
	        appVersion = d.campaignService.getVersionName(false)
	        sdkVersion = "5.1.0"
	        sdkName = "MelmeRioEngage"
        buildVersion = d.campaignService.getVersionCode()
        deviceManufacturer = Build.MANUFACTURER
        systemVersion = Build.VERSION.RELEASE
        cpuArch = DeviceInfoProvider.getPrimaryAbi()
        // Missing display metrics yield 0 for density, height and width rather than failing.
        density = d.contextProvider.application.resources.displayMetrics?.density ?: 0f
        height = d.contextProvider.application.resources.displayMetrics?.heightPixels ?: 0
        width = d.contextProvider.application.resources.displayMetrics?.widthPixels ?: 0
        val telephonyManager = DeviceInfoProvider.getTelephonyManager(d.contextProvider)
        telephonyManager?.networkOperatorName?.let {
          // Carrier stays unset when the operator name is blank or is the literal text "null".
          if (it.isNotBlank() && it != "null") carrier = it
        }
        appName = d.campaignService.getAppLabel()
      }
    }
  }

  @Throws(IOException::class)
    fun buildUserAgentString(): String {
	      val info = deviceDataLazy.value
	      // Overwrite values which could be changed since last access.
      contextProvider.locale?.let {
        if (it.isNotBlank()) {
          // Only one locale is rewritten, "in_ID" becoming "id_ID"; any other non-blank locale is
          // copied as it is.
          info.language = when (it) {
            "in_ID" -> "id_ID"
            else -> it
          }
        }
      }
      val connectivityManager =
        contextProvider.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val activeNetworkInfo = connectivityManager.activeNetworkInfo
      // -1 stands for no active network; a NullPointerException while reading the type is logged
      // and also treated as -1.
      val networkType = try {
        activeNetworkInfo?.type ?: -1
      } catch (nullException: NullPointerException) {
        contextProvider.logger.logException(nullException)
        -1
      }

      val wifiNetwork = if (networkType == ConnectivityManager.TYPE_WIFI) connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state else null
      val mobileNetwork = if (networkType == ConnectivityManager.TYPE_MOBILE) connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state else null

      // WiFi counts when connected or connecting, and so does mobile; anything else, including -1
      // or another network type, gives an empty string that leaves the cached value untouched.
      val connectionType = when{
        networkType == ConnectivityManager.TYPE_WIFI && wifiNetwork == NetworkInfo.State.CONNECTED -> "WiFi"
        networkType == ConnectivityManager.TYPE_WIFI && wifiNetwork == NetworkInfo.State.CONNECTING -> "WiFi"
        networkType == ConnectivityManager.TYPE_MOBILE && (mobileNetwork == NetworkInfo.State.CONNECTED || mobileNetwork == NetworkInfo.State.CONNECTING) -> "mobile"
      else ->""
      }

      if (connectionType.isNotBlank()){
        info.connectionType = connectionType
      }

	      settings.clientId?.let { uuid ->
        if (uuid.isNotBlank()) {
          info.deviceId = uuid
        }
      }

      return UserAgentBuilder().also {
        it.info = info
      }.buildUserAgent()
  }
}
