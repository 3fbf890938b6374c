/*
 * Maps the remote masthead config to the ad unit for the current tracking origin, and to the ad
 * timeout in milliseconds.
 */
package it.jalvatia.android.ui.gridheader

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.CategoryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CategoryListIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DvcTrackingDefaults
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import java.util.concurrent.TimeUnit

object HeaderAdUtils {

    fun resolveAdUnit(config: MastheadRemoteConfigData, origin: TrackingOrigin): String? {
        // With the brand flag off, no ad unit applies, whatever the origin.
        if (!config.showAdBrand)
            return null

        // Category and category-list origins share one unit, and any origin not listed gives null.
        val adUnit = when (origin) {
            SessionIdentifier -> config.dfpAdunitHome
            CategoryIdentifier, CategoryListIdentifier -> config.dfpAdunitCategory
            DvcTrackingDefaults -> config.dfpAdunitCrossell
            else -> null
        }

        // Debug message for the selected ad unit; it is built but not logged
        "DFP adUnit $adUnit"

        return adUnit
    }

    fun getTimeoutMillis(config: MastheadRemoteConfigData): Long {
        // Negative delays, including the default -1, fall back to 3 seconds, so -1 gives 3000 ms
        // and 5 gives 5000 ms.
        val timeout = if (config.vAdsDelay >= 0) config.vAdsDelay else 3L
        return TimeUnit.SECONDS.toMillis(timeout)
    }
}
