/*
 * Reads one boolean remote config flag and wraps it in FirstFlyerOpenConfig. Here the override is
 * get() instead of getConfig().
 */
package it.jalvatia.android.utils.remoteconfig

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provides the configuration for the first flyer open in discovery
 */
class FirstFlyerOpenConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<FirstFlyerOpenConfig>() {

    private companion object {
        private const val KEY_PREF = "discovery_first_flyer_open_enabled"
    }

    override fun get(): FirstFlyerOpenConfig {
        // runCatching traps any Throwable from the read, so a failure gives enabled = false.
        val enabled = runCatching {
            preferencesProvider.remoteConfig.getBoolean(KEY_PREF)
        }.getOrDefault(false)

        return FirstFlyerOpenConfig(enabled = enabled)
    }
}
