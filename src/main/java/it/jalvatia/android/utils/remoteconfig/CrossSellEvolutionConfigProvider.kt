/*
 * Reads the cross-sell evolution settings as a JSON string from the remote config under one key
 * and turns them into CrossSellEvolutionRemoteConfigData. getConfig keeps no state: each call
 * reads and parses afresh. An empty string or any thrown exception yields the all-default
 * instance.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provider for CrossSellEvolutionRemoteConfigData.
 */
class CrossSellEvolutionConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2
) : RemoteConfigProvider<CrossSellEvolutionRemoteConfigData>() {

    private companion object {
        private const val KEY_PREF = "crossell_evolution_config_v2"
    }

    protected val defaultValues: Map<String, CrossSellEvolutionRemoteConfigData>
        get() = mapOf(KEY_PREF to CrossSellEvolutionRemoteConfigData())

    override fun getConfig(): CrossSellEvolutionRemoteConfigData = try {
        preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
            if (value.isEmpty()) {
                CrossSellEvolutionRemoteConfigData()
            } else {
                Gson().fromJson(value, CrossSellEvolutionRemoteConfigData::class.java)
            }
        }
    } catch (e: Exception) {
        // The map always holds KEY_PREF, so this cast never sees null.
        defaultValues[KEY_PREF] as CrossSellEvolutionRemoteConfigData
    }

}
