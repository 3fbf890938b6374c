/*
 * Reads the adv_banner_config remote config value as JSON and parses it with Gson into
 * AdvBannerRemoteConfigData, falling back to default values.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class AdvBannerConfigProvider(
    private val remoteConfig: RemoteConfigProvider2 =
        FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<AdvBannerRemoteConfigData>() {

    /**
     * Each call builds a new map.
     */
    override fun defaultValues(): Map<String, AdvBannerRemoteConfigData> =
        mapOf(
            KEY to AdvBannerRemoteConfigData()
        )

    /**
     * An empty string gives a fresh default instance without parsing. Malformed JSON, or any other
     * exception from reading or parsing, lands in the catch, which returns the instance stored
     * under KEY in defaultValues.
     */
    override fun getConfig(): AdvBannerRemoteConfigData {
        return try {
            val json = remoteConfig.remoteConfig.getString(KEY)
            if (json.isEmpty()) AdvBannerRemoteConfigData()
            else Gson().fromJson(json, AdvBannerRemoteConfigData::class.java)
        } catch (e: Exception) {
            defaultValues()[KEY] as AdvBannerRemoteConfigData
        }
    }

    private companion object {
        const val KEY = "adv_banner_config"
    }
}
