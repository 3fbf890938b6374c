/*
 * Hands out one EngageConsentInitializer per instance, built lazily from the context, country
 * registry and advertising-id repository and then reused.
 */
package it.jalvatia.android.sdk.domain.getter

import android.content.Context
import com.melretec.location.country.factory.CountryRegistry
import it.jalvatia.android.advertisingid.domain.AdvertisingIdRepository
import it.jalvatia.android.analytics.engage.EngageConsentInitializer

class LazyEngageProvider(
    private val context: Context,
    private val countryFactory: CountryRegistry,
    private val adRepository: AdvertisingIdRepository
): EngageProviderSupplier {

    private val providerLazy by lazy { createProvider() }

    /**
     * The named argument binds the repository to advertisingIdRepository whatever its position;
     * the context goes in without an Application cast.
     */
    private fun createProvider(): EngageConsentInitializer {
        // the third constructor parameter keeps its default value
        return EngageConsentInitializer(context, countryFactory, advertisingIdRepository = adRepository)
    }

    private fun getProvider(): EngageConsentInitializer {
        return providerLazy
    }

    override fun get(): EngageConsentInitializer {
        return getProvider()
    }
}
