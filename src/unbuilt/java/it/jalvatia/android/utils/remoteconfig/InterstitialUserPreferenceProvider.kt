/*
 * Exposes the interstitial user preference as a data object built from one boolean remote config
 * value, without any JSON parsing.
 */
package it.jalvatia.android.utils.remoteconfig

import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

class InterstitialUserPreferenceProvider(
    private val remoteConfigSource: RemoteConfigSource
) : RemoteConfigProvider<InterstitialUserPreferenceConfigData>() {

    /**
     * runCatching turns any failure of the source into false. That boolean is then passed to the
     * InterstitialUserPreferenceConfigData constructor on each read.
     */
    override val config: InterstitialUserPreferenceConfigData
        get() =
            runCatching { remoteConfigSource.remoteConfig.getBoolean(INTERSTITIAL_USER_PREFERENCE_CONFIGURATION) }
                .getOrDefault(false).let(::InterstitialUserPreferenceConfigData)

    private companion object {
        private const val INTERSTITIAL_USER_PREFERENCE_CONFIGURATION = "interstitial_user_preference_enabled"
    }
}
