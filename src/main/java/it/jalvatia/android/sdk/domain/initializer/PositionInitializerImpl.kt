package it.jalvatia.android.sdk.domain.initializer

import com.melretec.location.country.CountryLocator
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.utils.country.countryManager

/**
 * Makes the country locator reachable through getCountryManager(), then re-applies the country the
 * position provider already holds, when it holds one.
 */
internal class PositionInitializerImpl(
    private val positionProvider: PositionProvider,
    private val countryLocator: CountryLocator
): PositionInitializer {

    override fun initialize() {
        countryManager = countryLocator
        // With no known country there is nothing to re-apply, so nothing is updated.
        val country = positionProvider.country ?: return
        positionProvider.updateCountry(country)
    }
}
