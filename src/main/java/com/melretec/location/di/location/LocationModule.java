package com.melretec.location.di.location;

import android.content.Context;

import com.melretec.location.country.CountryLocator;
import com.melretec.location.country.data.CountryDataSource;
import com.melretec.location.country.data.SupportedCountryList;
import com.melretec.location.country.factory.CountryRegistry;
import com.melretec.location.domain.CountryProvider;
import com.melretec.location.domain.LocationRepository;
import com.melretec.location.domain.PositionAddressSupplier;
import com.melretec.location.domain.UserLocation;
import com.melretec.location.position.PositionProvider;
import com.melretec.location.position.PositionProviderImpl;
import com.melretec.location.position.country.repository.PreferencesCountryRepository;
import com.melretec.location.position.country.usecases.CountryReader;
import com.melretec.location.position.country.usecases.GetCountryUseCase;
import com.melretec.location.position.country.usecases.PreferenceCountryReader;
import com.melretec.location.position.preferences.LocationPreferences;
import com.melretec.location.position.preferences.LocationPreferencesImpl;
import com.melretec.location.position.room.repository.PositionRoomRepository;

import javax.inject.Singleton;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import it.jalvatia.dataaccess.di.AppDatabaseProvider;
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * What the location part offers the app: country, position and their preferences. It also holds
 * the two providers of the Kotlin CountryModule, which Dagger 2.51.1 cannot read under Kotlin 2.2
 * (see the README), so that module stays out of the build. The app binds {@link UserLocation}.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class LocationModule {

    private LocationModule() {
    }

    @Provides
    @Singleton
    static LocationPreferences locationPreferences(@ApplicationContext Context context) {
        return new LocationPreferencesImpl(context);
    }

    @Provides
    static PositionCoroutineDao positionDao(@ApplicationContext Context context) {
        return AppDatabaseProvider.INSTANCE.provideDatabase(context).getPositionDao();
    }

    @Provides
    @Singleton
    static CountryDataSource countryDataSource() {
        return new SupportedCountryList();
    }

    @Provides
    static CountryLocator countryLocator(UserLocation userLocation, LocationPreferences preferences) {
        return CountryLocator.Companion.create(preferences, userLocation);
    }

    @Provides
    static CountryRegistry countryRegistry(CountryDataSource dataSource, CountryLocator locator) {
        return CountryRegistry.Companion.create(locator, dataSource);
    }

    @Provides
    @Singleton
    static PositionProvider positionProvider(
            CountryLocator countryLocator,
            LocationPreferences preferences,
            PositionCoroutineDao dao
    ) {
        return new PositionProviderImpl(
                countryLocator,
                preferences,
                new PositionRoomRepository(dao),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)))
        );
    }

    @Provides
    static LocationRepository locationRepository(Lazy<PositionProvider> positionProvider) {
        return new PositionAddressSupplier(positionProvider);
    }

    @Provides
    static CountryReader countryReader(LocationPreferences preferences) {
        return new PreferenceCountryReader(preferences);
    }

    @Provides
    static CountryProvider countryProvider(
            LocationPreferences preferences,
            CountryLocator countryLocator,
            CountryDataSource dataSource
    ) {
        return new GetCountryUseCase(new PreferencesCountryRepository(preferences, countryLocator), dataSource);
    }
}
