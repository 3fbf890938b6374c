package com.melmerio.programmatic.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider

/**
 * The whole interstitial config arrives as one JSON string under KEY_CONFIG.
 */
internal class InterstitialRemoteConfigSource(
    private val remoteConfig: FirebaseRemoteConfig,
) : RemoteConfigProvider<InterstitialRemoteConfigData>() {
    /**
     * Per-key fallbacks: an empty ad unit and the "test" environment.
     */
    override fun defaultValues(): Map<String, Any> {
        return mapOf(
            KEY_FLAG to "",
            KEY_ENVIRONMENT to "test"
        )
    }

    override fun parseConfig(): InterstitialRemoteConfigData {
        return try {
            // The JSON string is parsed into InterstitialRemoteConfigData by Gson.
            remoteConfig.getString(KEY_CONFIG)
                .let { Gson().fromJson(it, InterstitialRemoteConfigData::class.java) }
        } catch (e: Exception) {
            defaultValues()[KEY_CONFIG] as InterstitialRemoteConfigData
        }
    }

    private companion object {
        const val KEY_CONFIG = "adv_interstitial_config_v2"

        const val KEY_FLAG = "dfp_adunit_flyer_not_premium"

        const val KEY_ENVIRONMENT = "environment"
    }
}
