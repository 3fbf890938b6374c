package it.jalvatia.android.sdk.domain.initializer

import com.melretec.location.position.PositionProvider

/**
 * Re-applies the country the position provider already holds, when it holds one.
 */
internal class PositionInitializerImpl(
    private val positionProvider: PositionProvider
): PositionInitializer {

    override fun initialize() {
        // With no known country there is nothing to re-apply, so nothing is updated.
        val country = positionProvider.country ?: return
        positionProvider.updateCountry(country)
    }
}
