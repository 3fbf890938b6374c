/*
 * Turns the JSON stored under "discovery_config" into a DiscoveryConfig, parsing the nested
 * tab-bar and saving-list sections in one Gson pass.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provides DiscoveryConfig configuration
 */
class DiscoveryConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2
) : RemoteConfigProvider<DiscoveryConfig>() {

    private companion object {
        private const val KEY_PREF = "discovery_config"
    }

    protected val defaultValues: Map<String, DiscoveryConfig>
        get() = mapOf(KEY_PREF to DiscoveryConfig())

    /**
     * There is no caching: each call re-reads the remote value and builds a new Gson. An empty
     * string skips parsing, and a malformed string lands in the catch and returns defaults.
     */
    override fun getConfig(): DiscoveryConfig =
        try {
            preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
                if (value.isEmpty()) {
                    DiscoveryConfig()
                } else {
                    Gson().fromJson(
                        value,
                        DiscoveryConfig::class.java
                    )
                }
            }
        } catch (e: Exception) {
            defaultValues[KEY_PREF] as DiscoveryConfig
        }
}
