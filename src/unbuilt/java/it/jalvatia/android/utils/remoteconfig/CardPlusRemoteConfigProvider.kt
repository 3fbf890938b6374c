/*
 * Parses the cp_config remote string into CardPlusRemoteConfigData with Gson, using a
 * Firebase-backed source unless another one is injected. No defaultValues is overridden here, so
 * both the empty-string case and any exception return a freshly constructed object with both flags
 * off and empty links.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class CardPlusRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<CardPlusRemoteConfigData>() {

    private companion object {
        const val CP_CONFIG = "cp_config"
    }

    override fun getConfig(): CardPlusRemoteConfigData =
        try {
            val configData = configSource.getRemoteConfig().getString(CP_CONFIG)
            if (configData.isEmpty()) {
                CardPlusRemoteConfigData()
            } else {
                Gson().fromJson(configData, CardPlusRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            CardPlusRemoteConfigData()
        }
}
