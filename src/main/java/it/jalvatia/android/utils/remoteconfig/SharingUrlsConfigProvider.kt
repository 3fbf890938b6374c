/*
 * Parses the sharing URLs JSON from remote config into ShareUrlsConfigData. It uses a source that
 * must be passed in.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

class SharingUrlsConfigProvider(
    private val remoteConfigSource: RemoteConfigSource
) : RemoteConfigProvider<ShareUrlsConfigData>() {

    override fun getConfig(): ShareUrlsConfigData = try {
            with(remoteConfigSource.remoteConfig.getString(SHARING_URLS)) {
                // An empty value gives empty URL strings rather than null.
                if (isEmpty()) ShareUrlsConfigData()
                else Gson().fromJson(this, ShareUrlsConfigData::class.java)
            }
        } catch (e: Exception) {
            // Exceptions from the source or from Gson land here and also give empty URLs.
            defaultValues()[SHARING_URLS] as ShareUrlsConfigData
        }

    private companion object {
        private const val SHARING_URLS = "sharing_urls"
    }

    override fun defaultValues(): Map<String, ShareUrlsConfigData> = mapOf(
        SHARING_URLS to ShareUrlsConfigData()
    )
}
