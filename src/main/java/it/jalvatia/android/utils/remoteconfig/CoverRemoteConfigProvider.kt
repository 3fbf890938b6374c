/*
 * Maps the cover_config remote string to CoverBaseUrlConfigData through Gson, and the source must
 * be passed in because it has no default here. An empty string gives a default-constructed object,
 * and any exception falls back to the entry in defaultValues.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class CoverRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2
) : RemoteConfigProvider<CoverBaseUrlConfigData> () {

    private companion object {
        const val COVER_CONFIG = "cover_config"
    }

    override fun defaultValues(): Map<String, CoverBaseUrlConfigData> =
        mapOf(
            COVER_CONFIG to CoverBaseUrlConfigData()
        )

    override fun getConfig(): CoverBaseUrlConfigData {
        return try {
            val configData = configSource.getRemoteConfig().getString(COVER_CONFIG)
            if (configData.isEmpty()) {
                CoverBaseUrlConfigData()
            } else {
                Gson().fromJson(configData, CoverBaseUrlConfigData::class.java)
            }
        } catch (e: Exception) {
            // The map above is built with this same key, so the lookup is never null.
            defaultValues()[COVER_CONFIG]!!
        }
    }
}
