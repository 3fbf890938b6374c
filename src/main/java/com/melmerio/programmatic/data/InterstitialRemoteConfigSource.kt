/*
 * Reads the interstitial ad config as one JSON string from Firebase Remote Config and parses it
 * with Gson. A missing or unparseable value falls back to a config built from the per-key entries
 * of defaultValues.
 */
package com.melmerio.programmatic.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider

internal class InterstitialRemoteConfigSource(
    private val remoteConfig: FirebaseRemoteConfig,
) : RemoteConfigProvider<InterstitialRemoteConfigData>() {
    override fun defaultValues(): Map<String, Any> {
        return mapOf(
            KEY_FLAG to "",
            KEY_ENVIRONMENT to "test"
        )
    }

    override fun getConfig(): InterstitialRemoteConfigData {
        return try {
            // Gson returns null for an empty string, which the elvis turns into the default
            // config; malformed JSON throws and is caught below.
            remoteConfig.getString(KEY_CONFIG)
                .let { Gson().fromJson(it, InterstitialRemoteConfigData::class.java) } ?: defaultConfig()
        } catch (e: Exception) {
            defaultConfig()
        }
    }

    /** The config made of the per-key fallbacks, for an empty or broken JSON value. */
    private fun defaultConfig() = defaultValues().let {
        // The casts rely on defaultValues holding a String under both keys.
        InterstitialRemoteConfigData(it[KEY_FLAG] as String, it[KEY_ENVIRONMENT] as String?)
    }

    private companion object {
        const val KEY_CONFIG = "adv_interstitial_config_v2"

        const val KEY_FLAG = "dfp_adunit_flyer_not_premium"

        const val KEY_ENVIRONMENT = "environment"
    }
}
