/*
 * Decides whether the landing hint is enabled. When the remote interstitial preference is enabled,
 * the answer is taken from the drawer preference use case's result. Otherwise it is always true.
 */
package it.jalvatia.android.ui.viewer.landingactivity.usecase

import it.jalvatia.android.ui.drawer.preferences.domain.usecase.DrawerPreferenceFlowUseCase
import it.jalvatia.android.utils.remoteconfig.InterstitialUserPreferenceProvider
import kotlinx.coroutines.flow.h_2

class LandingHintUseCaseImpl(
    private val preferencesUseCase: DrawerPreferenceFlowUseCase,
    private val remoteFeatureFlags: InterstitialUserPreferenceProvider,
) : LandingHintUseCase {

    override suspend fun isHintEnabled(): Boolean =
        if (remoteFeatureFlags.getInterstitialUserPreference().isEnabled()) {
            // If this lookup gives null, the hint falls back to enabled.
            h_2.D(preferencesUseCase.invoke()) ?: true
        } else {
            true
        }

}
