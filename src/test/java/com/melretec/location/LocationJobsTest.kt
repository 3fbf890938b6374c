/*
 * Robolectric tests for the location module, built from real implementations over shared
 * SharedPreferences-backed LocationPreferencesImpl and an in-memory Room database. They cover
 * saving and reading the selected country through CountryLocator, storing default, manual and GPS
 * positions, and a PositionProviderImpl that follows the chosen location type. They also cover the
 * per-country location type, the location banner that compares a manual position with a GPS one,
 * and geocoded-address formatting. GPS access is replaced by FakeGps where the test needs fixed
 * fixes and a recorded stop.
 */
package com.melretec.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import androidx.room.Room
import com.google.android.gms.location.LocationServices
import com.melretec.core.Country
import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.SupportedCountryList
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.data.model.LocationBannerState
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationDetails
import com.melretec.location.data.model.mapsgeolocation.MapsGeocoderAddress
import com.melretec.location.data.model.mapsgeolocation.Prediction
import com.melretec.location.domain.UserLocation
import com.melretec.location.ext.joinWithDash
import com.melretec.location.permission.AndroidLocationPermissionChecker
import com.melretec.location.position.PositionProviderImpl
import com.melretec.location.position.country.repository.PreferencesCountryRepository
import com.melretec.location.position.country.usecases.GetCountryUseCase
import com.melretec.location.position.country.usecases.PreferenceCountryReader
import com.melretec.location.position.country.usecases.SaveCountryCodeUseCase
import com.melretec.location.position.defaultlocation.repository.DefaultLocationRepositoryImpl
import com.melretec.location.position.defaultlocation.usecases.GetDefaultLocationUseCaseImpl
import com.melretec.location.position.geocoding.GeocodedAddress
import com.melretec.location.position.gps.repository.GpsLocationRepository
import com.melretec.location.position.gps.usecases.ClearLocationUseCaseImpl
import com.melretec.location.position.gps.usecases.FetchLocationUseCaseImpl
import com.melretec.location.position.gps.usecases.GetCachedLocationUseCaseImpl
import com.melretec.location.position.gps.usecases.ObserveLocationUseCaseImpl
import com.melretec.location.position.gps.wrapper.FusedLocationProvider
import com.melretec.location.position.gps.wrapper.GpsWrapper
import com.melretec.location.position.locationbanner.repository.LocationBannerRepositoryImpl
import com.melretec.location.position.locationbanner.usecases.LocationBannerUseCaseImpl
import com.melretec.location.position.locationtype.repository.LocationTypeRepositoryImpl
import com.melretec.location.position.locationtype.usecases.GetLocationTypeUseCase
import com.melretec.location.position.locationtype.usecases.SetLocationTypeUseCase
import com.melretec.location.position.manuallocation.repository.ManualLocationRepositoryImpl
import com.melretec.location.position.manuallocation.usecases.ManualLocationUseCaseImpl
import com.melretec.location.position.preferences.LocationPreferencesImpl
import com.melretec.location.position.room.domain.DeleteLocationsUseCaseImpl
import com.melretec.location.position.room.domain.RoomLocationsUseCaseImpl
import com.melretec.location.position.room.repository.PositionRoomRepository
import it.jalvatia.dataaccess.AppRoomDatabase
import it.jalvatia.dataaccess.entity.position.PositionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets fresh copies of these fields
     * and its own in-memory database. The preferences come from the shared Robolectric
     * application.
     */
    private val context: Application = RuntimeEnvironment.getApplication()
    private val preferences = LocationPreferencesImpl(context)
    /**
     * Every country the locator reports through onCountryChanged is recorded here, in order.
     */
    private val changes = mutableListOf<Country>()
    private val locator = CountryLocator.create(preferences, object : UserLocation {
        override fun onCountryChanged(country: Country) {
            changes += country
        }
    })
    private val db = Room.inMemoryDatabaseBuilder(context, AppRoomDatabase::class.java).build()
    private val dao = db.getPositionDao()

    @After
    fun tearDown() = db.close()

    /**
     * Runs a suspending block on Dispatchers.IO and blocks until it returns, so the database work
     * in the tests runs on an IO thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * An Italian Address at 45.4642, 9.19 with featureName "Milano" and postal code "20100". It
     * serves as the geocoded result for manual predictions, and as the base of the GPS geocoder
     * stub.
     */
    private fun milan() = Address(Locale.ITALY).apply {
        latitude = 45.4642
        longitude = 9.19
        featureName = "Milano"
        postalCode = "20100"
    }

    @Test
    fun countryIsSavedParsedAndDescribed() {
        val repository = PreferencesCountryRepository(preferences, locator)
        val current = GetCountryUseCase(repository, SupportedCountryList())
        // With nothing saved yet, the country read falls back to ITA.
        assertEquals(Country.ITA, current.get())

        // The lowercase code "fr" is accepted and resolves to FRA. It is also written where
        // PreferenceCountryReader reads it, and it is announced to the listener.
        assertTrue(SaveCountryCodeUseCase(repository).storeCountry("fr").isSuccess)
        assertEquals(Country.FRA, current.get())
        assertEquals(Country.FRA, PreferenceCountryReader(preferences).read().getOrNull())
        assertEquals(Country.FRA, changes.last())
        // An unknown code is kept in the preferences but fails, and reading falls back to the default.
        assertTrue(SaveCountryCodeUseCase(repository).storeCountry("xx").isFailure)
        assertEquals(Country.ITA, current.get())

        // The registry reads through the locator, which still reports FRA after the failed "xx"
        // save. GetCountryUseCase, by contrast, falls back to ITA.
        val registry = CountryRegistry.create(locator, SupportedCountryList())
        assertEquals(Country.FRA, registry.getCurrentCountry().country)
        // A delta of 0.0 means the latitude must match exactly.
        assertEquals(-15.780018, registry.getCountryInfo(Country.BRA).location.latitude, 0.0)
        // Every Country value counts as supported, and a null country does not.
        assertEquals(Country.values().size, registry.getSupportedCountries().size)
        assertEquals(false, registry.isSupported(null))
    }

    @Test
    fun defaultAndManualPositionsAreStoredListedAndCleaned() = io {
        // Asking for the default location of "it" yields a DEFAULT position with city "Roma",
        // which is also stored in the database.
        val default = GetDefaultLocationUseCaseImpl(DefaultLocationRepositoryImpl(dao)).getDefaultLocation("it").getOrThrow()
        assertEquals(LocationDetails.DEFAULT, default.type)
        assertEquals("Roma", default.city)
        // The third argument, 50, is the position's accuracy, as the banner test relies on.
        val prediction = Prediction(MapsGeocoderAddress("Milano, MI", emptyList(), null), milan(), 50)
        val manual = ManualLocationUseCaseImpl(ManualLocationRepositoryImpl(dao)).saveManualLocation("it", prediction).getOrThrow()
        // The description joins the address featureName and postal code with " - ", giving "Milano
        // - 20100".
        assertEquals("Milano - 20100", manual.description)

        // The provider follows the stored position of the chosen type.
        preferences.setSelectedCountry("it")
        // The type is saved for the selected country "it", so it must be set after
        // setSelectedCountry.
        SetLocationTypeUseCase(LocationTypeRepositoryImpl(preferences)).setLocationType(LocationDetails.MANUAL)
        assertEquals(LocationDetails.MANUAL, GetLocationTypeUseCase(LocationTypeRepositoryImpl(preferences)).getLocationType().getOrThrow())
        locator.setCountry(Country.ITA)
        val scope = CoroutineScope(Dispatchers.IO)
        // The provider gets its own scope, which is cancelled after the assertion so its
        // collection does not outlive the test.
        val provider = PositionProviderImpl(locator, preferences, PositionRoomRepository(dao), scope)
        // The flow may first emit null. The first non-null value must come within 5000 ms, and it
        // is the MANUAL position, Milano, not the DEFAULT one, Roma.
        assertEquals("Milano", withTimeout(5000) { provider.locationFlow().first { it != null } }?.city)
        scope.cancel()

        val positions = PositionRoomRepository(dao)
        // Two positions are stored for "it" at this point: the default one and the manual one.
        assertEquals(2, RoomLocationsUseCaseImpl(positions).observeLocations("it").first().size)
        dao.insert(PositionEntity(country = "it", positionType = LocationDetails.MANUAL.code))
        // The extra MANUAL row makes two non-default positions. After the delete only the DEFAULT
        // one is left.
        assertTrue(DeleteLocationsUseCaseImpl(positions).deleteLocations("it").isSuccess)
        assertEquals(listOf(LocationDetails.DEFAULT), RoomLocationsUseCaseImpl(positions).observeLocations("it").first().map { it.type })
    }

    @Test
    fun locationTypeIsKeptPerCountry() {
        val types = LocationTypeRepositoryImpl(preferences)
        preferences.setSelectedCountry("it")
        // With no type saved for a country, the type read is UNKNOWN, not an error.
        assertEquals(LocationDetails.UNKNOWN, GetLocationTypeUseCase(types).getLocationType().getOrThrow())
        SetLocationTypeUseCase(types).setLocationType(LocationDetails.GPS)
        assertEquals(LocationDetails.GPS, GetLocationTypeUseCase(types).getLocationType().getOrThrow())
        // The GPS type saved for "it" does not carry over to "fr".
        preferences.setSelectedCountry("fr")
        assertEquals(LocationDetails.UNKNOWN, GetLocationTypeUseCase(types).getLocationType().getOrThrow())
    }

    @Test
    fun bannerComparesManualPositionWithGps() = io {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled and fine-location permission is granted, so the repository
        // treats the GPS position as usable. Both are turned off at the end to reach the imprecise
        // state.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = FusedLocationProvider(context, LocationServices.getFusedLocationProviderClient(context))
        val banner = LocationBannerUseCaseImpl(LocationBannerRepositoryImpl(dao, gps, AndroidLocationPermissionChecker(context)))
        val manual = Prediction(MapsGeocoderAddress("Milano, MI", emptyList(), null), milan(), 50)
        // The manual position is Milano, with accuracy 50.
        ManualLocationRepositoryImpl(dao).saveLocation("it", manual)
        // This GPS row sits about 3.6° of latitude and 3.3° of longitude from the manual position,
        // which puts the two more than 400 km apart.
        dao.insert(PositionEntity(country = "it", positionType = LocationDetails.GPS.code, countryCenterLatitude = 41.9, countryCenterLongitude = 12.5))

        // The second argument is the radius. At 500 the accuracy check passes, so the distance
        // decides the state.
        val far = banner.getLocationBanner("it", 500)
        assertTrue(far is LocationBannerState.Distant && far.distance > 400_000f)
        // The manual position's accuracy (50 m) must not exceed the radius.
        assertEquals(LocationBannerState.ImpreciseLocation, banner.getLocationBanner("it", 40))
        // This second GPS row lies a few hundred metres from the manual position, and the banner
        // now reports Nearby. So the newly inserted GPS row is the one compared.
        dao.insert(PositionEntity(country = "it", positionType = LocationDetails.GPS.code, countryCenterLatitude = 45.47, countryCenterLongitude = 9.2))
        assertEquals(LocationBannerState.Nearby, banner.getLocationBanner("it", 500))
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // With both the GPS and network providers disabled, the banner is ImpreciseLocation even
        // with a radius that passed before.
        assertEquals(LocationBannerState.ImpreciseLocation, banner.getLocationBanner("it", 500))
    }

    @Test
    fun gpsFixIsFetchedCachedObservedAndCleared() = io {
        val gps = FakeGps(fix(41.9, 12.5))
        // The geocoder stub returns the Milano address with locality "Roma" and postal code
        // "00100". That is why the GPS description below reads "Roma - 00100".
        val repository = GpsLocationRepository(gps, dao) { milan().apply { locality = "Roma"; postalCode = "00100" } }
        val first = FetchLocationUseCaseImpl(repository).fetchLocation("it", false).getOrThrow()!!
        assertEquals(LocationDetails.GPS, first.type)
        assertEquals("Roma - 00100", first.description)
        // The first fetch also stores a GPS row for "it", and mapping that row back gives the same
        // LocationData.
        assertEquals(first, dao.getPosition("it", LocationDetails.GPS.code).getOrThrow()?.let { com.melretec.location.data.mapper.PositionMapper.toLocationData(it) })

        // The fake now offers a new fix. A plain fetch keeps returning the cached 41.9, and only
        // the forced fetch (true) picks up 45.4 and updates the cache.
        gps.last = fix(45.4, 9.1)
        assertEquals(41.9, FetchLocationUseCaseImpl(repository).fetchLocation("it", false).getOrThrow()?.latitude)
        assertEquals(45.4, FetchLocationUseCaseImpl(repository).fetchLocation("it", true).getOrThrow()?.latitude)
        assertEquals(45.4, GetCachedLocationUseCaseImpl(repository).getCachedLocation().getOrThrow()?.latitude)

        val seen = mutableListOf<LocationData>()
        assertTrue(ObserveLocationUseCaseImpl(repository).observeLocation("it") { seen += it }.isSuccess)
        // The observed flow emits 40.0, null and 41.0. The null is not passed to the callback, so
        // only two fixes are recorded.
        assertEquals(listOf(40.0, 41.0), seen.map { it.latitude })

        // Clearing empties the cached location and stops the GPS wrapper.
        assertTrue(ClearLocationUseCaseImpl(repository).clearLocation().isSuccess)
        assertNull(GetCachedLocationUseCaseImpl(repository).getCachedLocation().getOrThrow())
        assertTrue(gps.stopped)
    }

    @Test
    fun geocodedAddressIsFormatted() {
        val austin = Address(Locale.US).apply { locality = "Austin"; adminArea = "TX"; countryCode = "US"; postalCode = "78701" }
        val geocoded = GeocodedAddress(austin)
        // For this US address, locality is the city followed by the admin area, and the admin area
        // also appears as administrativeAreaLevel3. For the Italian address, locality is the city
        // alone.
        assertEquals("Austin TX", geocoded.locality)
        assertEquals("TX", geocoded.administrativeAreas?.administrativeAreaLevel3)
        assertEquals("Roma", GeocodedAddress(Address(Locale.ITALY).apply { locality = "Roma"; countryCode = "IT" }).locality)
        // A null receiver yields only the argument, and an empty argument yields only the
        // receiver, with no dash in either case.
        assertEquals("20100", null.joinWithDash("20100"))
        assertEquals("Milano", "Milano".joinWithDash(""))
    }

    /**
     * Builds a fix from the "fused" provider with 20 m accuracy.
     */
    private fun fix(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng; accuracy = 20f }

    /**
     * A GpsWrapper stub. last can be replaced to simulate a new fix, stop only records that it was
     * called, location is always enabled, and every distance is 0.
     */
    private inner class FakeGps(var last: Location) : GpsWrapper {
        var stopped = false
        override suspend fun getLastLocation(): Result<Location> = Result.success(last)
        override fun observeLocationUpdates(): Flow<Location?> = flowOf(fix(40.0, 12.0), null, fix(41.0, 12.0))
        override fun stop() {
            stopped = true
        }
        override fun isLocationEnabled() = true
        override fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double) = 0f
    }
}
