/*
 * Builds a CountryRepositoryImpl from the given AbTestingProvider, returning a new instance on
 * each call since nothing here caches it.
 */
package it.jalvatia.android.ui.splashsequantial.country.di

import it.jalvatia.android.ui.splashsequantial.country.data.CountryRepositoryImpl
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider

class CountryModule {

    fun provideCountryRepository(
        abTestingProvider: AbTestingProvider
    ): CountryRepositoryImpl = CountryRepositoryImpl(abTestingProvider)
}
