/*
 * Binds the location classes into Hilt's singleton component. The preferences, the country data
 * source and the position provider are singletons, so the app shares one of each. The DAO,
 * location repository, country reader and country provider carry no scope and are built again on
 * each injection. The position provider and the country provider share one LocationPreferences
 * instance, so a value stored through one is read by the other.
 */
package com.melretec.location.di.location

import android.content.Context
import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.CountryDataSource
import com.melretec.location.country.data.SupportedCountryList
import com.melretec.location.domain.CountryProvider
import com.melretec.location.domain.LocationRepository
import com.melretec.location.domain.PositionAddressSupplier
import com.melretec.location.position.PositionProvider
import com.melretec.location.position.PositionProviderImpl
import com.melretec.location.position.country.repository.PreferencesCountryRepository
import com.melretec.location.position.country.usecases.CountryReader
import com.melretec.location.position.country.usecases.GetCountryUseCase
import com.melretec.location.position.country.usecases.PreferenceCountryReader
import com.melretec.location.position.preferences.LocationPreferences
import com.melretec.location.position.preferences.LocationPreferencesImpl
import com.melretec.location.position.room.repository.PositionRoomRepository
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import it.jalvatia.dataaccess.di.AppDatabaseProvider
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Singleton

/**
 * What the location part offers the app: country, position and their preferences.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class LocationModule {

    @Provides
    @Singleton
    fun provideLocationPreferences(@ApplicationContext context: Context): LocationPreferences =
        LocationPreferencesImpl(context)

    /**
     * Unscoped, so each injection asks AppDatabaseProvider for the database again and takes its
     * position DAO.
     */
    @Provides
    fun providePositionDao(@ApplicationContext context: Context): PositionCoroutineDao =
        AppDatabaseProvider.provideDatabase(context).getPositionDao()

    @Provides
    @Singleton
    fun provideCountryDataSource(): CountryDataSource = SupportedCountryList()

    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, so a later country
     * change can still launch a new collection. Dispatchers.Default keeps the collection off the
     * main thread.
     */
    @Provides
    @Singleton
    fun providePositionProvider(
        countryLocator: CountryLocator,
        preferences: LocationPreferences,
        dao: PositionCoroutineDao
    ): PositionProvider = PositionProviderImpl(
        countryLocator,
        preferences,
        PositionRoomRepository(dao),
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    )

    /**
     * dagger.Lazy postpones building the singleton PositionProvider, which starts following
     * positions when it is constructed, until PositionAddressSupplier first calls get() on it.
     */
    @Provides
    fun provideLocationRepository(positionProvider: Lazy<PositionProvider>): LocationRepository =
        PositionAddressSupplier(positionProvider)

    @Provides
    fun provideCountryReader(preferences: LocationPreferences): CountryReader =
        PreferenceCountryReader(preferences)

    /**
     * Each injection builds a new PreferencesCountryRepository over the shared preferences and
     * locator.
     */
    @Provides
    fun provideCountryProvider(
        preferences: LocationPreferences,
        countryLocator: CountryLocator,
        dataSource: CountryDataSource
    ): CountryProvider = GetCountryUseCase(PreferencesCountryRepository(preferences, countryLocator), dataSource)
}
