/*
 * Reads the "viewability_config" remote-config string and turns it into
 * ViewabilityRemoteConfigData using a fresh Gson per call. The remote source defaults to
 * FirebaseRemoteConfigProvider. Each call fetches again, with nothing cached between calls.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigDataProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class ViewabilityConfigProvider(
    private val remoteConfig: RemoteConfigProvider2 = FirebaseRemoteConfigProvider(),
) : RemoteConfigDataProvider<ViewabilityRemoteConfigData>() {
    override val defaults: Map<String, ViewabilityRemoteConfigData>
        get() = mapOf(KEY_VIEWABILITY_CONFIG to ViewabilityRemoteConfigData())


    override fun getConfig(): ViewabilityRemoteConfigData {
        return try {
            val category = remoteConfig.getRemoteConfig().getString(KEY_VIEWABILITY_CONFIG)
            // An empty string returns the no-argument instance without parsing.
            if (category.isEmpty()) {
                ViewabilityRemoteConfigData()
            } else {
                Gson().fromJson(category, ViewabilityRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            // Any thrown exception returns the default; the key is always present in the map.
            defaults[KEY_VIEWABILITY_CONFIG]!!
        }
    }
    private companion object {
        const val KEY_VIEWABILITY_CONFIG = "viewability_config"
    }
}
