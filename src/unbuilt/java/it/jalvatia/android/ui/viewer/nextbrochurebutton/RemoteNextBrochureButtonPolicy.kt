package it.jalvatia.android.ui.viewer.nextbrochurebutton

import it.jalvatia.android.utils.remoteconfig.NextBrochureButtonConfigProvider
import it.jalvatia.android.utils.remoteconfig.NextBrochureButtonRemoteConfigData

/**
 * Use the [NextBrochureButtonPolicy] to manage how the next brochure button must behave
 *
 */
class RemoteNextBrochureButtonPolicy(
    nextBrochureButtonConfigProvider: NextBrochureButtonConfigProvider
) : NextBrochureButtonPolicy {

    /**
     * Read once, on first use; later values from the provider are not seen by this instance.
     */
    private val config: NextBrochureButtonRemoteConfigData by lazy {
        nextBrochureButtonConfigProvider.getNextBrochureButtonConfig()
    }

    /**
     * retrieve the UI state
     */
    override fun getUiState(): NextBrochureButtonUiState =
        NextBrochureButtonUiState(shimmerEnabled = config.shimmerEnabled, tooltipEnabled = config.tooltipEnabled)

}
