/*
 * Reads the "criteo_config" remote-config string and parses it into CriteoRemoteConfigData with a
 * new Gson instance. Unlike the other providers here, the remote source has no default value and
 * must be passed in.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigDataProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class CriteoConfigProvider(
        private val remoteConfig: RemoteConfigProvider2,
) : RemoteConfigDataProvider<CriteoRemoteConfigData>() {

    override val defaults: Map<String, CriteoRemoteConfigData>
        get() = mapOf(KEY_CRITEO_CONFIG to CriteoRemoteConfigData())

    override fun getConfig(): CriteoRemoteConfigData {
        return try {
            val criteoConfig = remoteConfig.getRemoteConfig().getString(KEY_CRITEO_CONFIG)
            // An empty value returns a no-argument instance and skips Gson.
            if (criteoConfig.isEmpty()) {
                CriteoRemoteConfigData()
            } else {
                Gson().fromJson(criteoConfig, CriteoRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            // Any failure in reading or parsing returns the default; the key is always in the map,
            // so !! does not throw.
            defaults[KEY_CRITEO_CONFIG]!!
        }
    }

    private companion object {
        const val KEY_CRITEO_CONFIG = "criteo_config"
    }
}
