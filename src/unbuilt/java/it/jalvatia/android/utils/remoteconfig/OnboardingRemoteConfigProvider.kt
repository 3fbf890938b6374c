/*
 * Reports whether onboarding retailers are shown, read as a plain boolean under
 * show_onboarding_retailers rather than as JSON. runCatching turns any failure from the source
 * into false, and the result is passed as the only argument to OnboardingRemoteConfigData.
 */
package it.jalvatia.android.utils.remoteconfig

import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class OnboardingRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<OnboardingRemoteConfigData>() {

    private companion object {
        const val ENABLED_ONBOARDING_RETAILERS = "show_onboarding_retailers"
    }

    override fun getConfig(): OnboardingRemoteConfigData {
        val newValue = runCatching {
            configSource.getRemoteConfig().getBoolean(ENABLED_ONBOARDING_RETAILERS)
        }.getOrDefault(false)

        return OnboardingRemoteConfigData(
            newValue
        )
    }
}
