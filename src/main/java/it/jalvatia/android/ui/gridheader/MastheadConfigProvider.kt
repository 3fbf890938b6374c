/*
 * Reads the masthead ad config, stored as one JSON string under a single remote config key, and
 * parses it with Gson. An empty string, or any exception from reading or parsing, gives an
 * all-default MastheadRemoteConfigData instead.
 */
package it.jalvatia.android.ui.gridheader

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

class MastheadConfigProvider(
    private val settings: RemoteConfigSource = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<MastheadRemoteConfigData>() {
    private companion object{
        const val MASTHEAD_CONFIG_KEY = "adv_masthead_config_v2"
    }

    /**
     * Only one key is mapped, and getConfig's fallback reads its default from here.
     */
    override fun defaultValues(): Map<String, MastheadRemoteConfigData> {
        return mapOf(
            MASTHEAD_CONFIG_KEY to MastheadRemoteConfigData()
        )
    }

    /**
     * Each call reads and parses again, because nothing is cached here.
     */
    override fun getConfig(): MastheadRemoteConfigData {
        return try {
            val json = settings
                .getRemoteConfig()
                .getString(MASTHEAD_CONFIG_KEY)
            if (json.isEmpty())
                MastheadRemoteConfigData()
            else
                Gson().fromJson(json, MastheadRemoteConfigData::class.java)
        } catch (e: Exception) {
            // Any read or parse failure also yields the defaults. The !! holds because defaultValues
            // always maps this key.
            defaultValues()[MASTHEAD_CONFIG_KEY]!!
        }
    }
}
