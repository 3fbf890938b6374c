/*
 * Reads the tagging config as a JSON string from the remote config under one fixed key and parses
 * it with Gson into TaggingRemoteConfigData. An empty string gives a disabled config, and any
 * exception while reading or parsing gives the disabled default from defaultConfigs.
 */
package it.jalvatia.android.handler.tagging

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class RemoteTaggingConfigProvider(private val remoteConfig: RemoteConfigProvider2) :
    RemoteConfigProvider<TaggingRemoteConfigData>() {

    /**
     * The only entry uses the same key that getConfig reads, so the lookup and cast in the catch
     * block always find a value.
     */
    protected fun defaultConfigs(): Map<String, TaggingRemoteConfigData> = mapOf(stableVersion to TaggingRemoteConfigData(isEnabled = false))

    override fun getConfig(): TaggingRemoteConfigData = try {
        val jsonString = remoteConfig.config().getString(stableVersion)
        if (jsonString.isEmpty()) TaggingRemoteConfigData(isEnabled = false) else Gson().fromJson(jsonString, TaggingRemoteConfigData::class.java)
    } catch (e: Exception) {
        // Falls back to the default config when reading or parsing fails
        defaultConfigs()[stableVersion] as TaggingRemoteConfigData
    }

    private companion object {
        const val stableVersion = "tagging_config"
    }


}
