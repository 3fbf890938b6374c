/*
 * Reacts to a country change by switching the domain configuration, then wiping user state, then
 * refreshing dependent services. The order matters where later steps read shared state:
 * TrackingEventReporter, one TrackerStartup, reads the domain from the same DomainGetter
 * configuration, so the domain is updated before the report is sent.
 */
package it.jalvatia.android.sdk.domain

import com.melretec.core.Country
import com.melretec.core.CountryCodes
import com.melretec.location.domain.UserLocation
import it.jalvatia.android.advertisingid.domain.AdvertisingIdRepository
import it.jalvatia.android.analytics.streamfully.StreamFullyConsentHandler
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.remote.RemoteClient
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider

class CountryChangeHandler(
    private val abTesting: AbTestingProvider,
    private val getter: DomainGetter,
    private val analytics: StreamFullyConsentHandler,
    private val preferences: PreferenceStore,
    private val advertisingId: AdvertisingIdRepository,
    private val trackerStartup: TrackerStartup
) : UserLocation {

    /**
     * Clears the retailer data, the session, the consent flags and the remote client state
     */
    private fun clearUserData() {
        RetailerRepository.getInstance()
            .clear()
        SessionManager.getInstance()
            .end()
        preferences.setUserConsent(false)
        preferences.setPersonalizedAds(false)
        RemoteClient.clear()
    }

    override fun onCountryChanged(country: Country) {
        "updateApplication -> country == $country"
        // update the country
        getter.domainConfig()
            .updateCountry(country)

        // User data is cleared after the domain switch and before the refreshes, so the refreshed
        // advertising ID, the tracking report and the analytics update all run with consent and
        // personalized ads already set to false.
        clearUserData()

        // The A/B testing country is the code that CountryCodes derives from the new country.
        abTesting.setCountry(
            CountryCodes.toCountryCode(country)
        )

        advertisingId.refresh()
        // update tracking information
        trackerStartup.reportApplicationInfo()
        // Analytics is updated last, after the consent flags were reset inside clearUserData.
        analytics.update()
    }
}
