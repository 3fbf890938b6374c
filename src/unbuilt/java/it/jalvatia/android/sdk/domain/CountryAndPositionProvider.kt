/*
 * Answers DvcConfig queries from lazily injected sources; dagger.Lazy defers creating each source
 * until its first query. The country comes from the registry's current selection. The location
 * name is null when there is no current location.
 */
package it.jalvatia.android.sdk.domain

import com.melretec.core.Country
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.DvcConfig

class CountryAndPositionProvider(
    private val countryFactory: dagger.Lazy<CountryRegistry>,
    private val positionProvider: dagger.Lazy<PositionProvider>
) : DvcConfig {

    override fun getCountry(): Country? {
        return countryFactory.get().currentCountry.country
    }

    override fun getLocationName(): String? {
        return positionProvider.get().currentLocation()?.displayName()
    }
}
