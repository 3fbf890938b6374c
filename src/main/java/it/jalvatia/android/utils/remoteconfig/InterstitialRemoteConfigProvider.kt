/*
 * Reads the adv_interstitial_config_v2 JSON from remote config and parses it with Gson into
 * InterstitialRemoteConfigData. The source is Firebase-backed unless another one is injected, and
 * selectAdUnit then chooses between the ad unit fields of the result.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class InterstitialRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<InterstitialRemoteConfigData> () {

    private companion object {
        const val INTERSTITIAL_CONFIG_V2 = "adv_interstitial_config_v2"
    }

    override fun defaultValues(): Map<String, InterstitialRemoteConfigData> =
        mapOf(
            INTERSTITIAL_CONFIG_V2 to InterstitialRemoteConfigData()
        )

    override fun getConfig(): InterstitialRemoteConfigData {
        return try {
            val configData = configSource.getRemoteConfig().getString(INTERSTITIAL_CONFIG_V2)
            // An empty remote value returns the default-constructed object without calling Gson.
            if (configData.isEmpty()) {
                InterstitialRemoteConfigData()
            } else {
                Gson().fromJson(configData, InterstitialRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            // Any failure, whether in fetching or from malformed JSON, returns the default entry,
            // which is always present under this key.
            defaultValues()[INTERSTITIAL_CONFIG_V2]!!
        }
    }
}
