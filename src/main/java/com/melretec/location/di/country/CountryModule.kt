/*
 * Tells Hilt how to build the country types for the singleton component. To supply a
 * CountryRegistry, Hilt first resolves a CountryLocator through provideCountry, which in turn
 * needs a UserLocation and LocationPreferences. Neither method is scoped, so Dagger builds a new
 * instance on each request.
 */
package com.melretec.location.di.country

import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.CountryDataSource
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.domain.UserLocation
import com.melretec.location.position.preferences.LocationPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class CountryModule {

    /**
     * Gets the CountryLocator from provideCountry in this module.
     */
    @Provides
    fun provideCountryFactory(dataSource: CountryDataSource, country: CountryLocator): CountryRegistry {
        return CountryRegistry.create(country, dataSource)
    }

    @Provides
    fun provideCountry(userlocation: UserLocation, preferences: LocationPreferences): CountryLocator {
        return CountryLocator.create(preferences, userlocation)
    }
}
