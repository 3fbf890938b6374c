/*
 * Reads the flyers highlight JSON from remote config and parses it with Gson into
 * FlyersHighlightConfigData. The source has no default value here, so it must be passed in.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

class FlyersHighlightConfigProvider(
    private val remoteConfigSource: RemoteConfigSource
) : RemoteConfigProvider<FlyersHighlightConfigData>() {

    override fun getConfig(): FlyersHighlightConfigData = try {
            with(remoteConfigSource.remoteConfig.getString(FLYERS_HIGHLIGHT)) {
                // An empty string means the key is unset, so the defaults are returned without
                // calling Gson.
                if (isEmpty()) FlyersHighlightConfigData()
                else Gson().fromJson(this, FlyersHighlightConfigData::class.java)
            }
        } catch (e: Exception) {
            // Gives the same defaults as the empty case. This branch runs when the source or Gson
            // throws.
            defaultValues()[FLYERS_HIGHLIGHT] as FlyersHighlightConfigData
        }

    private companion object {
        private const val FLYERS_HIGHLIGHT = "flyers_highlight"
    }

    override fun defaultValues(): Map<String, FlyersHighlightConfigData> = mapOf(
        FLYERS_HIGHLIGHT to FlyersHighlightConfigData()
    )
}
