/*
 * Parses the "memo_config" remote-config string into MemoConfigData. Both the Gson instance and
 * the remote source are constructor parameters with defaults, so either can be replaced.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigDataProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class MemoConfigProvider(
        private val gson: Gson = Gson(),
        private val remoteConfig: RemoteConfigProvider2 = FirebaseRemoteConfigProvider(),
) : RemoteConfigDataProvider<MemoConfigData>() {
    override val defaults: Map<String, MemoConfigData>
        get() = mapOf(KEY_MEMO_CONFIG to MemoConfigData())

    override fun getConfig(): MemoConfigData {
        return try {
            // The raw string goes straight to Gson, with no separate empty-string branch.
            gson.fromJson(remoteConfig.getRemoteConfig().getString(KEY_MEMO_CONFIG), MemoConfigData::class.java)
        } catch (e: Exception) {
            // Any exception from the fetch or the parse returns the default instance.
            defaults[KEY_MEMO_CONFIG]!!
        }
    }

    private companion object {
        const val KEY_MEMO_CONFIG = "memo_config"
    }
}
