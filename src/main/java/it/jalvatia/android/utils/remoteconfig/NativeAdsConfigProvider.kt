/*
 * Reads the "adv_native_config" remote-config string and parses it into NativeAdsRemoteConfigData.
 * The Gson parser and the remote source are injectable, with FirebaseRemoteConfigProvider as the
 * default source.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigDataProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class NativeAdsConfigProvider(
        private val gson : Gson = Gson(),
        private val remoteConfig: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigDataProvider<NativeAdsRemoteConfigData>()  {
    override val defaults: Map<String, NativeAdsRemoteConfigData>
        get() = mapOf(KEY_ADV_NATIVE_CONFIG to NativeAdsRemoteConfigData())

    override fun getConfig(): NativeAdsRemoteConfigData {
        return try {
            // The fetched string is parsed directly, with no empty-string check.
            gson.fromJson(remoteConfig.getRemoteConfig().getString(KEY_ADV_NATIVE_CONFIG), NativeAdsRemoteConfigData::class.java)
        } catch (e: Exception) {
            // Exceptions from the fetch or parse yield the default instance held under this key.
            defaults[KEY_ADV_NATIVE_CONFIG]!!
        }
    }

    private companion object {
        const val KEY_ADV_NATIVE_CONFIG = "adv_native_config"
    }
}
