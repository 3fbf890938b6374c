/*
 * Updates the A/B-testing provider's user id, country and consent flag when a consent change
 * includes a profiling value. Changes without one are ignored. Granted profiling consent marks
 * consent true, then sets the signed-in user id and country if the user id is non-empty. Refused
 * consent uses the viewability client id as user id, sets the country if known, and marks consent
 * false.
 */
package it.jalvatia.android.analytics.firebase

import com.melretec.core.CountryCodes
import com.melretec.location.country.CountryLocator
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted
import it.jalvatia.android.utils.viewability.ClientIdProvider

class ConsentAnalyticsConfigurator(
    private val viewabilityProvider: ClientIdProvider,
    private val abTestProvider: AbTestingProvider,
    private val getterProvider: DomainGetter,
    private val countryProvider: CountryLocator,
): ConsentObserver {

    private val enabled = true

    private fun getCountryCode(): String? {
        // Returns null when the locator has no country, so the callers skip setCountry.
        return countryProvider.country?.let { CountryCodes.code(it) }
    }

    private fun getUserId(): String? {
        return getterProvider.get().userId()
    }

    private fun applyAnonymousProperties() {
        val clientId = viewabilityProvider.clientId
        abTestProvider.setUserId(clientId)

        getCountryCode()?.also { abTestProvider.setCountry(it) }

        abTestProvider.updateConsent(false)
    }

    private fun applyUserProperties() {
        abTestProvider.updateConsent(true)

        // A null or empty user id skips both setUserId and setCountry; the country is set only
        // after a usable user id.
        getUserId()?.takeIf { it.isNotEmpty() }
            ?.also { abTestProvider.setUserId(it) }
            ?.also { getCountryCode()?.also { abTestProvider.setCountry(it) } }
    }

    override fun onConsentChanged(granted: Boolean, consents: Map<ConsentPurpose, Boolean>) {
        if (!consents.hasValue(ConsentPurpose.PROFILING)) {
            return
        }

        val hasPurposeConsent = consents.isGranted(ConsentPurpose.PROFILING)
        if (hasPurposeConsent) {
            applyUserProperties()
        } else {
            applyAnonymousProperties()
        }

    }
}
