/*
 * Reads the "category_config" remote-config string and turns it into CategoryConfigData through
 * Gson. The remote source defaults to FirebaseRemoteConfigProvider but can be injected. getConfig
 * falls back to a default instance when the string is empty or when any step throws.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigDataProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class CategoryConfigProvider(
    private val remoteConfig: RemoteConfigProvider2 = FirebaseRemoteConfigProvider(),
) : RemoteConfigDataProvider<CategoryConfigData>() {

    override val defaults: Map<String, CategoryConfigData>
        get() = mapOf(KEY_CATEGORY_CONFIG to CategoryConfigData())

    override fun getConfig(): CategoryConfigData {
        return try {
            val category = remoteConfig.getRemoteConfig().getString(KEY_CATEGORY_CONFIG)
            // An empty string yields the no-argument instance without calling Gson.
            if (category.isEmpty()) {
                CategoryConfigData()
            } else {
                Gson().fromJson(category, CategoryConfigData::class.java)
            }
        } catch (e: Exception) {
            // Cannot be null, because defaults is rebuilt on each read and always holds this key.
            defaults[KEY_CATEGORY_CONFIG]!!
        }
    }

    private companion object {
        const val KEY_CATEGORY_CONFIG = "category_config"
    }
}
