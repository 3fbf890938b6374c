/*
 * Turns consent changes into an Atlas tracking mode and a country-based tracking level.
 * onConsentChanged reduces the consent map to a single profiling flag. updateTrackingLevel skips
 * the call when the enabled source reports off or the current country cannot be read. Otherwise it
 * sends the mode and a one-element level list to AtlasClient.
 */
package it.jalvatia.android.analytics.atlas

import android.content.Context
import com.quarador.AtlasClient
import com.melretec.core.Country
import com.melretec.location.position.country.usecases.CountryReader
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted

class AtlasAnalytics(
    private val context: Context,
    private val useCase: CountryReader,
    private val enabledSource: AtlasEnabledSource
): AtlasConsentObserver {

    override val isEnabled: Boolean
        get() = enabledSource.get()

    override fun onConsentChanged(
        granted: Boolean,
        consents: Map<ConsentPurpose, Boolean?>
    ) {
        // Profiling counts only when overall consent is granted and the PROFILING entry passes
        // both the hasValue and isGranted checks.
        updateTrackingLevel(granted && consents.hasValue(ConsentPurpose.PROFILING) && consents.isGranted(ConsentPurpose.PROFILING))
    }

    private fun updateTrackingLevel(trackingEnabled: Boolean) {
        if (!isEnabled) return
        // A failed or null country read drops the update silently, and no mode is set.
        val currentCountry = useCase.read().getOrNull() ?: return
        // Tracking level by country; 1 for any country not listed
        val level = when (currentCountry) {
            Country.ITA, Country.BEL, Country.FRA, Country.AUS, Country.PRT, Country.ESP, Country.BGR, Country.ROU, Country.CZE,
            Country.DEU, Country.NLD, Country.DNK, Country.SWE, Country.GRC, Country.POL, Country.SVK, Country.FIN, Country.CHE -> 2
            Country.KOR -> 4
            else -> 1
        }
        // 2 with profiling consent, 1 without
        val mode = when(trackingEnabled) {
            true -> 2
            false -> 1
        }
        // For example, Korea with profiling consent sends mode 2 with level list [4], and Italy
        // without it sends mode 1 with [2].
        AtlasClient.setTrackingMode(context, mode, listOf(level))
    }
}
