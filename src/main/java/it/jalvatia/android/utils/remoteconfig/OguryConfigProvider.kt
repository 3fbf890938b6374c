/*
 * Parses the "ogury_config" remote JSON into OguryRemoteConfigData. Unlike the providers that
 * require an injected source, the constructor defaults to a FirebaseRemoteConfigProvider.
 * OguryConfigProvider() therefore works with no arguments, while tests can pass another
 * RemoteConfigProvider2.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Remote configuration for Ogury
 */
class OguryConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<OguryRemoteConfigData>() {

    private companion object {
        private const val KEY_PREF = "ogury_config"
    }

    protected val defaultValues: Map<String, OguryRemoteConfigData>
        get() = mapOf(KEY_PREF to OguryRemoteConfigData())

    override fun getConfig(): OguryRemoteConfigData =
        try {
            // An empty string returns the disabled default directly. Otherwise Gson parses it, so
            // {"enabled":true} gives enabled = true.
            preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
                if (value.isEmpty()) {
                    OguryRemoteConfigData()
                } else {
                    Gson().fromJson(
                        value,
                        OguryRemoteConfigData::class.java
                    )
                }
            }
        } catch (e: Exception) {
            defaultValues[KEY_PREF] as OguryRemoteConfigData
        }
}
