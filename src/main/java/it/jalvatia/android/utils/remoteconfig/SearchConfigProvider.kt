/*
 * Reads the search_config JSON string from remote config and parses it with Gson into
 * SearchConfigData. It falls back to the default data when the string is empty or anything throws.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

/**
 * Builds a new FirebaseRemoteConfigProvider unless a source is passed.
 */
class SearchConfigProvider(
    private val remoteConfigSource: RemoteConfigSource = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<SearchConfigData>() {

    override fun getConfig(): SearchConfigData = try {
            with(remoteConfigSource.remoteConfig.getString(SEARCH_CONFIG)) {
                if (isEmpty()) SearchConfigData()
                else Gson().fromJson(this, SearchConfigData::class.java)
            }
        } catch (e: Exception) {
            // Gives the same default object as the empty case. The key must match the one in
            // defaultValues, or the cast fails outside the try.
            defaultValues()[SEARCH_CONFIG] as SearchConfigData
        }

    private companion object {
        private const val SEARCH_CONFIG = "search_config"
    }

    override fun defaultValues(): Map<String, SearchConfigData> = mapOf(
        SEARCH_CONFIG to SearchConfigData()
    )
}
