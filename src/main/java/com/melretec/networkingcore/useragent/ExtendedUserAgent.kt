/*
 * Builds user-agent strings from the base builder's app and device fields plus an installation id.
 * The three methods differ in where that id comes from and how a missing id is handled.
 */
package com.melretec.networkingcore.useragent

import com.melretec.core.Country
import com.melretec.networkingcore.AppInfo
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.DeviceInfo
import com.melretec.networkingcore.userInfo.UserInfoProvider

/**
 * Generates a user agent for networking.
 */
public class ExtendedUserAgent(
    appInfo: AppInfo,
    deviceInfo: DeviceInfo,
    private val userInfoProvider: UserInfoProvider,
) : UserAgentBase(
    appInfo = appInfo,
    deviceInfo = deviceInfo
), CoreConfig {

    /**
     * This returns null when the provider has no info for the country, so callers can detect a
     * missing id.
     */
    override fun findUserAgent(country: Country): String? {
        val id = userInfoProvider.userInfo(country) ?: return null

        return createBuilder(country).setInstallationId(id).build()
    }

    /**
     * Unlike `findUserAgent`, this always returns a string and passes the provider result on
     * without a null check.
     */
    override fun buildUserAgent(country: Country): String {
        return createBuilder(country)
            .setInstallationId(userInfoProvider.userInfo(country))
            .build()
    }

    /**
     * The caller's suffix takes the place of the installation id, and the provider is not
     * consulted.
     */
    override fun buildUserAgentWithSuffix(
        country: Country,
        suffix: String,
    ): String {
        return createBuilder(country)
            .setInstallationId(suffix)
            .build()
    }
}
