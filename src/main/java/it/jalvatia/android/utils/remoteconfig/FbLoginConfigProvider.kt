/*
 * Reads the "fb_login" remote config entry as JSON and converts it to FacebookRemoteConfigData
 * through getConfig.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provides the configuration for FB Login feature
 */
class FbLoginConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2
) : RemoteConfigProvider<FacebookRemoteConfigData>() {

    private companion object {
        private const val KEY_PREF = "fb_login"
    }

    /**
     * Rebuilt on each access, and its only entry is keyed by KEY_PREF.
     */
    protected val defaultValues: Map<String, FacebookRemoteConfigData>
        get() = mapOf(KEY_PREF to FacebookRemoteConfigData())

    override fun getConfig(): FacebookRemoteConfigData =
        try {
            // Both the empty-string branch and the catch build FacebookRemoteConfigData with its
            // no-argument constructor, so a blank entry and a broken one look the same to callers.
            preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
                if (value.isEmpty()) {
                    FacebookRemoteConfigData()
                } else {
                    Gson().fromJson(
                        value,
                        FacebookRemoteConfigData::class.java)
                }
            }
        } catch (e: Exception) {
            defaultValues[KEY_PREF] as FacebookRemoteConfigData
        }
}
