/*
 * Implements CountriesRepository by running FetchCountries on Dispatchers.IO, so callers can await
 * the list without blocking their own thread.
 */
package it.jalvatia.android.ui.splashsequantial.choosecountry.data

import com.melretec.location.country.factory.ComparableGenericCountry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountriesRepositoryImpl: CountriesRepository {
    override suspend fun getCountries(): List<ComparableGenericCountry> {
        return withContext(Dispatchers.IO) {
            FetchCountries()
        }
    }
}
