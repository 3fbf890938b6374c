/*
 * Reads the location_config remote value as JSON into LocationRemoteConfigData and falls back to
 * defaults when it is empty or fails.
 */
package com.melretec.location.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class LocationRemoteConfigProvider(
    private val source: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<LocationRemoteConfigData>() {
    override fun defaultValues(): Map<String, LocationRemoteConfigData> =
        mapOf(REMOTE_CONFIG_KEY to LocationRemoteConfigData())

    override fun getConfig(): LocationRemoteConfigData {
        return try {
            val configString = source.getRemoteConfig().getString(REMOTE_CONFIG_KEY)
            // An empty value means nothing was set, so the data class default of 600 is used.
            if (configString.isEmpty()) {
                LocationRemoteConfigData()
            } else {
                // JSON fields that are absent keep their defaults through the generated no-arg
                // constructor.
                Gson().fromJson(
                    configString,
                    LocationRemoteConfigData::class.java
                )
            }
        } catch (ex: Exception) {
            // Parse or source failures land here; the key is always in defaultValues, so the !!
            // cannot fail.
            defaultValues()[REMOTE_CONFIG_KEY]!!
        }
    }

    private companion object {
        const val REMOTE_CONFIG_KEY = "location_config"
    }
}
