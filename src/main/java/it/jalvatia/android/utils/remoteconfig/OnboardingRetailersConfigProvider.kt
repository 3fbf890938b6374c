/*
 * Loads the onboarding retailer list from the "onboarding_retailers_config" JSON entry and returns
 * it as OnboardingRetailersData. Empty input and any exception both yield an instance with an
 * empty list rather than an error.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

/**
 * Provides OnboardingRetailersData configuration
 */
class OnboardingRetailersConfigProvider(
    private val preferencesProvider: RemoteConfigProvider2
) : RemoteConfigProvider<OnboardingRetailersData>() {

    private companion object {
        private const val KEY_PREF = "onboarding_retailers_config"
    }

    protected val defaultValues: Map<String, OnboardingRetailersData>
        get() = mapOf(KEY_PREF to OnboardingRetailersData())

    override fun getConfig(): OnboardingRetailersData =
        try {
            preferencesProvider.remoteConfig.getString(KEY_PREF).let { value ->
                if (value.isEmpty()) {
                    OnboardingRetailersData()
                } else {
                    // For {"default_retailers":["a","b"]}, Gson returns a list of those two
                    // strings in order.
                    Gson().fromJson(
                        value,
                        OnboardingRetailersData::class.java
                    )
                }
            }
        } catch (e: Exception) {
            // The defaults map always contains KEY_PREF, so the non-null cast holds.
            defaultValues[KEY_PREF] as OnboardingRetailersData
        }
}
