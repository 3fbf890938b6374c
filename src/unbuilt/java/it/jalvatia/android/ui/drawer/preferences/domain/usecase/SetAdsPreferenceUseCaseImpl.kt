/*
 * Forwards a new interstitial-ads setting to the repository and suspends until the repository's
 * write returns.
 */
package it.jalvatia.android.ui.drawer.preferences.domain.usecase

import it.jalvatia.android.ui.drawer.preferences.domain.repository.AdsPreferenceRepository

internal class SetAdsPreferenceUseCaseImpl(
    private val repository: AdsPreferenceRepository
) : SetAdsPreferenceUseCase {

    override suspend fun setInterstitialAdsEnabled(enabled: Boolean) {
        repository.setInterstitialAdsEnabled(enabled)
    }
}
