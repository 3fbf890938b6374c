/*
 * Reads the retail media ad settings, stored as one JSON string under a single remote config key,
 * and parses them into a data object with Gson. An empty string or any exception from the source
 * or from Gson gives the defaults.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

class AdvRetailerMediaRemoteConfigProvider(
    private val remoteConfigSource: RemoteConfigSource
) : RemoteConfigProvider<AdvRetailerMediaRemoteConfigData>() {

    override fun getConfig(): AdvRetailerMediaRemoteConfigData = try {
            with(remoteConfigSource.remoteConfig.getString(RETAIL_MEDIA_ADV_CONFIG)) {
                if (isEmpty()) AdvRetailerMediaRemoteConfigData()
                else Gson().fromJson(this, AdvRetailerMediaRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            // The lookup must use the same key as defaultValues. If it does not, the cast of the
            // missing entry throws outside the try.
            defaultValues()[RETAIL_MEDIA_ADV_CONFIG] as AdvRetailerMediaRemoteConfigData
        }

    private companion object {
        private const val RETAIL_MEDIA_ADV_CONFIG = "retail_media_adv_config"
    }

    override fun defaultValues(): Map<String, AdvRetailerMediaRemoteConfigData> = mapOf(
        RETAIL_MEDIA_ADV_CONFIG to AdvRetailerMediaRemoteConfigData()
    )
}
