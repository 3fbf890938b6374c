/*
 * Builds a user agent for an optional country, getting the installation id from the provider when
 * a country is given.
 */
package com.melretec.networkingcore.useragent

import com.melretec.core.Country
import com.melretec.networkingcore.AppInfo
import com.melretec.networkingcore.DeviceInfo
import com.melretec.networkingcore.userInfo.UserInfoProvider

public class UserInfoUserAgent(
    appInfo: AppInfo,
    deviceInfo: DeviceInfo,
    private val userInfoProvider: UserInfoProvider,
) : UserAgentBase(
    appInfo = appInfo,
    deviceInfo = deviceInfo
) {

    /**
     * A null country skips the provider and yields an empty id. `createBuilder` then also leaves
     * the app name unset.
     */
    private fun resolveUserInfo(country: Country?) = if (country != null) {
        userInfoProvider.userInfo(country)
    } else {
        ""
    }

    public fun buildUserAgent(country: Country?): String {
        return createBuilder(country).setInstallationId(resolveUserInfo(country)).build()
    }
}
