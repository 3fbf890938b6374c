/*
 * Loads the Atlas config from the remote-config shared preferences string stored under
 * atlas_sdk_config and parses it with Gson.
 */
package it.jalvatia.android.analytics.atlas

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class AtlasConfigLoader(
    private val remoteConfig: RemoteConfigProvider2
):RemoteConfigProvider<AtlasRemoteConfigData>() {

    override fun defaults(): Map<String, AtlasRemoteConfigData> = mapOf(
        "atlas_sdk_config" to AtlasRemoteConfigData(isEnabled = false)
    )

    override fun fetchConfig(): AtlasRemoteConfigData {
        return try {
            // An empty string, a null parse result or any exception falls back to the disabled
            // default, so fetchConfig never returns null.
            remoteConfig.sharedPreferences().getString("atlas_sdk_config").takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, AtlasRemoteConfigData::class.java)
            } ?: defaults()["atlas_sdk_config"]!!
        } catch (e: Exception) {
            defaults()["atlas_sdk_config"]!!
        }

    }
}
