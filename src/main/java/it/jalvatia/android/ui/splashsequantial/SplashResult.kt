/*
 * Outcomes of splash resolution: a deep link with optional push origin and campaign id, the main
 * screen, or a push result.
 */
package it.jalvatia.android.ui.splashsequantial

import android.net.Uri
import com.melretec.core.sftracker.TrackingOrigin

sealed class SplashResult {
    data class DeepLink(
        val uri: Uri,
        val pushSource: TrackingOrigin?,
        val pushCampaignId: String?
    ) : SplashResult()

    data object Main : SplashResult()

    data class Push(
        val pushIntentResult: Result<*>
    ) : SplashResult()
}
