/*
 * Supplies URL settings from the urls_config remote JSON, with defaults that depend on the device
 * country reported by PositionProvider. defaultValues serializes a map of the three URL keys into
 * a single JSON string. getConfig parses the remote string with Gson into UrlRemoteConfigData, or
 * parses that default string instead when an exception is thrown.
 */
package it.jalvatia.android.utils.remoteconfig

import android.content.Context
import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2
import com.melretec.core.codeOf
import com.melretec.location.position.PositionProvider
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.utils.ext.getPositionProvider

class UrlsRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2,
    private val positionProvider: PositionProvider
) : RemoteConfigProvider<UrlRemoteConfigData>() {

    /**
     * Convenience constructor for callers that only have a Context. It uses a Firebase-backed
     * source and gets the position provider through the Hilt entry point.
     */
    constructor(context: Context) : this(
        FirebaseRemoteConfigProvider(),
        EntryPointAccessors.getPositionProvider(context)
    )

    private companion object {
        const val URLS_CONFIG = "urls_config"
        const val CONTACT_URL = "contact_url"
        const val TERMS_CONDITIONS_URL = "terms_conditions_url"
        const val PRECISE_LOCATION_MODAL_URL_ANDROID = "precise_location_modal_url_android"
    }

    override fun defaultValues(): Map<String, Any> {
        // When no country is known this is null, and the string concatenation below then writes
        // the text null into the URL path.
        val countryCode = positionProvider.getCountry()?.let { codeOf(it) }
        // The default urls are stored as a single JSON string
        return mapOf(
            URLS_CONFIG to Gson().toJson(
                mapOf(
                    Pair(CONTACT_URL, ""),
                    Pair(
                        TERMS_CONDITIONS_URL,
                        "https://mobile.retail.example/" +
                                countryCode +
                                "/p/terms-and-conditions"
                    ),
                    Pair(
                        PRECISE_LOCATION_MODAL_URL_ANDROID,
                        "https://landing.retail.example/" +
                                countryCode +
                                "/geolocation-and11/index.html"
                    ),
                )
            )
        )
    }

    override fun getConfig(): UrlRemoteConfigData =
        try {
            val configData = configSource.getRemoteConfig().getString(URLS_CONFIG)
            // An empty remote value returns the no-argument UrlRemoteConfigData, not the
            // country-based defaults. Those defaults are only reached through the exception path.
            if (configData.isEmpty()) {
                UrlRemoteConfigData()
            } else {
                Gson().fromJson(configData, UrlRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            Gson().fromJson(defaultValues()[URLS_CONFIG] as String, UrlRemoteConfigData::class.java)
        }
}
