/*
 * Reads the JSON string stored under KEY in the remote config and parses it with Gson into
 * GhostOverConfigData. When the string is empty or anything throws, it returns the disabled,
 * tagless default instead.
 */
package com.melretec.ads.ghostover.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class GhostOverRemoteConfigProvider(
    private val source: RemoteConfigProvider2
) : RemoteConfigProvider<GhostOverConfigData>() {

    companion object {
        private const val KEY = "ghostover_config_v2"
    }

    override fun defaultValues(): Map<String, GhostOverConfigData> {
        return mapOf(
            KEY to GhostOverConfigData()
        )
    }

    override fun getConfig(): GhostOverConfigData {
        return try {
            with(source.getRemoteConfig()) {
                val string = getString(KEY)
                // An empty value skips Gson and yields the default.
                if (string.isEmpty()) {
                    GhostOverConfigData()
                } else {
                    val gson = Gson()
                    val model = gson.fromJson(string, GhostOverConfigData::class.java)
                    model
                }
            }
        } catch (e: Exception) {
            // Covers malformed JSON as well as remote config errors; this map entry equals
            // GhostOverConfigData().
            defaultValues()[KEY] as GhostOverConfigData
        }
    }
}
