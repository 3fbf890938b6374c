/*
 * Holds the app and device details that every user agent shares. `createBuilder` fills a fresh
 * `UserAgentBuilder` with them, and subclasses add an installation id and call `build`.
 */
package com.melretec.networkingcore.useragent

import com.melretec.core.Country
import com.melretec.networkingcore.AppInfo
import com.melretec.networkingcore.DeviceInfo
import com.melretec.networkingcore.data.UserAgent

public abstract class UserAgentBase internal constructor(
    private val appInfo: AppInfo,
    private val deviceInfo: DeviceInfo,
) {

    /**
     * This returns the builder unbuilt, so the caller can still set the installation id. A new
     * builder is made on each call, so no state carries over between calls.
     */
    internal fun createBuilder(country: Country?): UserAgent.UserAgentBuilder {
        val builder = UserAgent.UserAgentBuilder()
            .setOsVersion(deviceInfo.osVersion)
            .setDeviceBrand(deviceInfo.deviceBrand)
            .setPackageName(appInfo.packageName)
            .setAppVersion(appInfo.appVersion)
            .setBuildVersion(appInfo.buildVersion)
            .setInstallSource(appInfo.installSource)
            .setDeviceModel(deviceInfo.deviceModel)
            .setSdkVersion(deviceInfo.osVersion)
            .setCarrier(deviceInfo.carrier)
            .setDensity(deviceInfo.density)
            .setHeight(deviceInfo.height)
            .setWidth(deviceInfo.width)
            .setDeviceManufacturer(deviceInfo.deviceManufacturer)
            .setSimCountry(deviceInfo.simCountry)
            .setLocale(deviceInfo.locale)

        // The app name depends on the country. A null country, which `UserInfoUserAgent` may pass,
        // leaves the app name unset.
        if (country != null) {
            builder.setAppName(appInfo.appName(country))
        }
        return builder
    }
}
