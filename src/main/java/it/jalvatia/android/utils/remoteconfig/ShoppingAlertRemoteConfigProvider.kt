/*
 * Turns the shopping_alert_config remote string into ShoppingAlertRemoteConfigData, using a
 * Firebase-backed source by default. The flow is fetch, check for an empty string, then parse with
 * Gson. Empty input or any thrown exception leaves alerts disabled through the default object.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class ShoppingAlertRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<ShoppingAlertRemoteConfigData> () {

    private companion object {
        const val SHOPPING_ALERT_CONFIG = "shopping_alert_config"
    }

    override fun defaultValues(): Map<String, ShoppingAlertRemoteConfigData> =
        mapOf(
            SHOPPING_ALERT_CONFIG to ShoppingAlertRemoteConfigData()
        )

    override fun getConfig(): ShoppingAlertRemoteConfigData {
        return try {
            // Fetching and parsing both sit inside the try, so a failure in the source never
            // propagates out of getConfig.
            val configData = configSource.getRemoteConfig().getString(SHOPPING_ALERT_CONFIG)
            if (configData.isEmpty()) {
                ShoppingAlertRemoteConfigData()
            } else {
                Gson().fromJson(configData, ShoppingAlertRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            defaultValues()[SHOPPING_ALERT_CONFIG]!!
        }
    }
}
