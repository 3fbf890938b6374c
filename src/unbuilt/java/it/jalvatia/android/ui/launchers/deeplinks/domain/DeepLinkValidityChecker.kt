/*
 * Checks that a deep link has a host and that the host belongs to the country read from the
 * country use case, delegating the comparison to DeepLinkValidator. Hosts mapped to no country are
 * sent to the fallback sink, and country mismatches are sent as CountryMismatchDeepLink events.
 */
package it.jalvatia.android.ui.launchers.deeplinks.domain

import android.net.Uri
import com.melretec.location.country.CountryLocator
import com.melretec.location.position.country.usecases.CountryReader
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.deeplink.CountryMismatchDeepLink
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkValidator

class DeepLinkValidityChecker(
    private val countryUseCase: CountryReader,
    private val tracker: Tracker,
    private val fallbackTracker: DeepLinkEventSink
) : DeepLinkValidityCheck {

    override fun isValid(uri: Uri): Boolean {
        // A failed country lookup becomes null, which makes validate return false without sending
        // any event.
        val current = countryUseCase.getCountry().getOrNull()
        val host = UriUtils.stripWww(uri.host)

        // hasHost is checked first and the && short-circuits, so validate and its listener run
        // only for URIs that have a host.
        return UriUtils.hasHost(uri) &&
                DeepLinkValidator.validate(
                    host,
                    current,
                    object : CountryLocator.Listener {
                        override fun onNoCountries() = fallbackTracker.track(uri)
                        override fun onCountryMismatch() = tracker.track(CountryMismatchDeepLink(uri.toString()))
                    }
                )
    }
}
