/*
 * Fetches the "crossell_config" JSON string from the remote config on each getConfig call and maps
 * it with Gson to CrossellRemoteConfigData. Empty input short-circuits to the defaults without
 * parsing. Any exception while reading or parsing falls back to the instance held in
 * defaultValues.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Remote configuration for Crossell personalization.
 */
class CrossellConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2
) : RemoteConfigProvider<CrossellRemoteConfigData>() {

    private companion object {
        private const val KEY_PREF = "crossell_config"
    }

    protected val defaultValues: Map<String, CrossellRemoteConfigData>
        get() = mapOf(KEY_PREF to CrossellRemoteConfigData())

    override fun getConfig(): CrossellRemoteConfigData =
        try {
            preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
                if (value.isEmpty()) {
                    CrossellRemoteConfigData()
                } else {
                    // Keys missing from the JSON keep their Kotlin defaults, since every
                    // constructor parameter has one.
                    Gson().fromJson(
                        value,
                        CrossellRemoteConfigData::class.java
                    )
                }
            }
        } catch (e: Exception) {
            defaultValues[KEY_PREF] as CrossellRemoteConfigData
        }
}
