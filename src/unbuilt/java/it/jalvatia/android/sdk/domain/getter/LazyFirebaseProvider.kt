/*
 * Hands out one ConsentAnalyticsConfigurator per instance, assembled lazily from the client-id
 * provider, A/B testing provider, DomainGetter and country locator, with no Context involved.
 */
package it.jalvatia.android.sdk.domain.getter

import com.melretec.location.country.CountryLocator
import it.jalvatia.android.analytics.firebase.ConsentAnalyticsConfigurator
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider
import it.jalvatia.android.utils.viewability.ClientIdProvider

class LazyFirebaseProvider(
    private val viewabilityTracker: ClientIdProvider,
    private val abTestingTracker: AbTestingProvider,
    private val countryLocator: CountryLocator,
    private val config: DomainGetter,
): FirebaseProviderSupplier {

    private val providerLazy by lazy { createProvider() }

    /**
     * Arguments are positional, and config comes before countryLocator here, the reverse of the
     * constructor field order, so keep this order when editing.
     */
    private fun createProvider(): ConsentAnalyticsConfigurator {
        return ConsentAnalyticsConfigurator(
            viewabilityTracker,
            abTestingTracker,
            config,
            countryLocator
        )
    }

    private fun getProvider(): ConsentAnalyticsConfigurator {
        return providerLazy
    }

    override fun get(): ConsentAnalyticsConfigurator {
        return getProvider()
    }
}
