/*
 * Passes the repository's interstitial-ads flow through unchanged, so observers get its
 * default-true values with no repeated equal values.
 */
package it.jalvatia.android.ui.drawer.preferences.domain.usecase

import it.jalvatia.android.ui.drawer.preferences.domain.repository.AdsPreferenceRepository
import kotlinx.coroutines.flow.Flow

internal class DrawerPreferenceFlowUseCaseImpl(
    private val repository: AdsPreferenceRepository
) : DrawerPreferenceFlowUseCase {

    override fun observe(): Flow<Boolean> = repository.observeInterstitialAdsEnabled()
}
