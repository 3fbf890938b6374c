package it.jalvatia.android.ui.preferred.savedsearches.domain

import com.melretec.core.CountryCodes
import com.melretec.location.position.PositionProvider

/**
 * Concrete implementation of LocationLabelProvider.
 *
 * Builds the location label from the data of the position provider.
 *
 * @property locationProvider Provider for location data
 */
class CurrentLocationLabelProvider(
    private val locationProvider: PositionProvider,
) : LocationLabelProvider {
    
    override fun get(): String {
        // The label comes from the country code alone, so every position within one country yields
        // the same label.
        return CountryCodes.toLabel(locationProvider.countryCode())
    }
}
