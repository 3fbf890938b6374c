package com.melmerio.engage

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.melmerio.sdk.networking.advertising.data.AdFormRequestDTO
import com.melmerio.sdk.networking.advertising.data.App
import com.melmerio.sdk.networking.advertising.data.Carrier
import com.melmerio.sdk.networking.advertising.data.Device
import com.melmerio.sdk.networking.advertising.data.Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdFormRequestFactory(
    private val configurationProvider: ConfigStore,
    private val logger: Logger,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val appInfoProvider: AppInfoProvider,
    /** The advertising id and its limit-ad-tracking flag, null when unavailable (a blocking call). */
    private val loadAdvertisingId: () -> Pair<String, Boolean>?,
) {

    /**
     * This returns null before any device lookup when no numeric interstitial tag is configured.
     * Payload entries become the request's key/value list, or null when there is no payload.
     */
    suspend fun buildRequest(payload: Map<String, String>? = null): AdFormRequestDTO? {
        val masterTagId = getMasterTagId() ?: return null
        val adResult = fetchAdResult()
        val sizes = listOf("1x1")
        val locale = appInfoProvider.getLocale()
        val advertisingId = adResult?.first
        val entryKv = payload?.entries?.map { Entry(key = it.key, value = it.value) }
        val packageManager = appInfoProvider.context.packageManager
        // A missing package or label lookup failure leaves the app name null instead of failing
        // the request.
        val appName = runCatching {
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(appInfoProvider.context.packageName, PackageManager.GET_META_DATA)
            ).toString()
        }.getOrNull()
        val app = App(
            name = appName,
            bundle = appInfoProvider.getPackageNameOrNull(),
            storeUrl = appInfoProvider.getPackageNameOrNull()?.takeIf { it.isNotBlank() }
                ?.split(".")?.reversed()?.joinToString("."),
            version = appInfoProvider.getVersionName(true)
        )

        val screenSize = deviceInfoProvider.getScreenSize()
        // Any exception while reading the identifier, such as a missing permission, leaves it
        // null.
        val deviceId = try {
            DeviceInfoProvider.getTelephonyManager(deviceInfoProvider)?.deviceId
        } catch (e: Exception) {
            null
        }
        val androidId = deviceInfoProvider.getAndroidId()
        val macAddress = try {
            DeviceInfoProvider.getWifiManager(deviceInfoProvider)?.connectionInfo?.macAddress
        } catch (e: Exception) {
            null
        }

        val telephonyManager = DeviceInfoProvider.getTelephonyManager(deviceInfoProvider)
        val carrierName = telephonyManager?.networkOperatorName?.takeIf { it.isNotBlank() }
        val networkOperator = telephonyManager?.networkOperator
        // CDMA phones report the operator through the SIM once it is ready
        val operator =
            if (telephonyManager != null &&
                telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA &&
                telephonyManager.simState == TelephonyManager.SIM_STATE_READY
            ) {
                telephonyManager.simOperator
            } else {
                networkOperator
            }
        // The operator string is split after three characters, so "310260" gives mcc 310 and mnc
        // 260. A string shorter than four characters leaves mnc null.
        val mcc = operator?.let { it.substring(0, 3.coerceAtMost(it.length)) }?.takeIf { it.isNotBlank() }
        val mnc = operator?.let { it.substring(3.coerceAtMost(it.length)) }?.takeIf { it.isNotBlank() }
        val carrier = Carrier(carrierName, mcc?.toInt(), mnc?.toInt())

        val connectivityManager = DeviceInfoProvider.getConnectivityManager(deviceInfoProvider)
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        val reachability =
            if (connectivityManager != null && activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting
            ) {
                // Mobile types are tested before Wi-Fi, and any other connected type is reported
                // as another connection.
                val isMobile = try {
                    when (activeNetworkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_MMS,
                        ConnectivityManager.TYPE_MOBILE_SUPL,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI -> true
                        else -> false
                    }
                } catch (e: Exception) {
                    false
                }
                when {
                    isMobile -> NetworkReachability.ReachableViaMobile3G
                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ->
                        NetworkReachability.ReachableViaWiFiNetwork
                    else -> NetworkReachability.ReachableViaOtherConnection
                }
            } else {
                // No connectivity service, no active network, or a network that is not connecting
                // all count as unreachable.
                NetworkReachability.NotReachable
            }
        // Reachability position mapped to the connection type code of the request
        val connectionType = when (reachability.ordinal) {
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> 0
        }

        val device = Device(
            carrier,
            connectionType,
            deviceInfoProvider.getDeviceType(),
            screenSize?.first,
            screenSize?.second,
            adResult?.first,
            appInfoProvider.getLocale(),
            if (adResult?.second == true) 1 else 0,
            DeviceInfoProvider.getManufacturer(),
            Build.MODEL,
            "Android",
            Build.VERSION.RELEASE,
            deviceInfoProvider.application.resources.displayMetrics.density,
            deviceInfoProvider.getUserAgent(),
            HashUtils.sha1(deviceId),
            HashUtils.md5(deviceId),
            HashUtils.sha1(androidId),
            HashUtils.md5(androidId),
            HashUtils.sha1(macAddress),
            HashUtils.md5(macAddress)
        )

        // The "interstitial" unit here matches the configuration key used in getMasterTagId.
        return AdFormRequestDTO(
            masterTagId = masterTagId,
            creativeDimensions = sizes,
            version = "1.0",
            acceptedLanguages = locale,
            placementType = "interstitial",
            advertisingId = advertisingId,
            sdkVersion = "2.14.0",
            customData = entryKv,
            app = app,
            device = device
        )
    }

    /**
     * The advertising ID is loaded on dispatchers.io. When it is unavailable, the result is null,
     * so the advertising ID is omitted and the limit flag is sent as 0.
     */
    suspend fun fetchAdResult(): Pair<String, Boolean>? {
        return withContext(Dispatchers.IO) { loadAdvertisingId() }
    }

    /**
     * The configured value must parse as an Int, e.g. "1234" gives 1234. A missing or non-numeric
     * value gives null, with a warning.
     */
    private fun getMasterTagId(): Int? {
        val adUnit = configurationProvider.getConfiguration()?.advUnitMap?.get("interstitial")
        if (adUnit == null) {
            logger.log("getMasterTagId: null adUnit from configuration map", LogLevel.WARN)
            return null
        }
        return try {
            adUnit.toInt()
        } catch (e: NumberFormatException) {
            logger.log(
                "getMasterTagId: invalid adUnit from configuration, cannot cast to Int",
                LogLevel.WARN
            )
            null
        }
    }
}
