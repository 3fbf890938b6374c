/*
 * Supplies the app version, user agent, country code and package name that the networking layer
 * asks for.
 */
package it.jalvatia.android.utils

import android.content.Context
import com.melretec.core.Country
import com.melretec.location.country.data.findProperties
import com.melretec.networkingcore.AppInfo
import com.melretec.resources.UserAgentProvider

class AppInfoProvider(private val context: Context) : AppInfo {
    /**
     * Dots are stripped from the version, so "9.17.1" becomes "9171".
     */
    override fun getVersionString(): String = "9.17.1".replace(Regex("\\."), "")
    override fun getVersionCode(): Int = 9170101
    override fun getUserAgent(): String {
        return UserAgentProvider().userAgent
    }
    override fun getCountryCode(country: Country): String? {
        // Returns null when no properties are found for the country.
        return country.findProperties()?.countryCode
    }
    override fun getPackageName(): String = context.packageName
}
