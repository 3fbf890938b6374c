/*
 * Turns the app menu JSON string from remote config into AppMenuRemoteConfigData, including the
 * nested app rate and mgm blocks. An empty string or any thrown exception gives the all-default
 * object.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

/**
 * Builds a new FirebaseRemoteConfigProvider unless the caller passes another source.
 */
class AppMenuRemoteConfigProvider(
    private val remoteConfigSource: RemoteConfigSource = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<AppMenuRemoteConfigData>() {

    override fun getConfig(): AppMenuRemoteConfigData = try {
            with(remoteConfigSource.remoteConfig.getString(APP_MENU_CONFIG)) {
                // An empty string means the key is unset, so Gson is skipped and defaults are
                // used.
                if (isEmpty()) AppMenuRemoteConfigData()
                else Gson().fromJson(this, AppMenuRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            defaultValues()[APP_MENU_CONFIG] as AppMenuRemoteConfigData
        }

    private companion object {
        private const val APP_MENU_CONFIG = "app_menu_config"
    }

    override fun defaultValues(): Map<String, AppMenuRemoteConfigData> = mapOf(
        APP_MENU_CONFIG to AppMenuRemoteConfigData()
    )
}
