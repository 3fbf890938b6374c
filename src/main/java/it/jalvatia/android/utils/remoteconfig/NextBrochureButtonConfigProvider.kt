/*
 * Supplies NextBrochureButtonRemoteConfigData by parsing the JSON found under
 * "next_brochure_button_config" in the remote config. The provider keeps no state beyond the
 * injected RemoteConfigProvider2, so every getConfig call reflects whatever value that source
 * currently returns.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provides the configuration to display the next brochure button
 */
class NextBrochureButtonConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2
) : RemoteConfigProvider<NextBrochureButtonRemoteConfigData>() {

    private companion object {
        private const val KEY_PREF = "next_brochure_button_config"
    }

    protected val defaultValues: Map<String, NextBrochureButtonRemoteConfigData>
        get() = mapOf(KEY_PREF to NextBrochureButtonRemoteConfigData())

    override fun getConfig(): NextBrochureButtonRemoteConfigData =
        try {
            preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
                if (value.isEmpty()) {
                    NextBrochureButtonRemoteConfigData()
                } else {
                    Gson().fromJson(
                        value,
                        NextBrochureButtonRemoteConfigData::class.java
                    )
                }
            }
        } catch (e: Exception) {
            // Reached on any Exception thrown by the read or by Gson, such as a syntax error in
            // the stored JSON.
            defaultValues[KEY_PREF] as NextBrochureButtonRemoteConfigData
        }
}
