/*
 * Reads GPS fixes, geocodes them and inserts them as the provider key's position, caching the last
 * one. fetch returns the cache unless forceRefresh is set; otherwise it stores the last fix.
 * observe stores every non-null update. clear drops the cache and stops the GPS. fetch and observe
 * share one cache, so the last fix stored by either is the one returned.
 */
package com.melretec.location.position.gps.repository

import android.location.Address
import android.location.Location
import com.melretec.location.data.mapper.toLocationData
import com.melretec.location.data.model.LocationData
import com.melretec.location.position.geocoding.GeocodedAddress
import com.melretec.location.position.gps.mapper.toPositionEntity
import com.melretec.location.position.gps.wrapper.GpsWrapper
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao
import kotlinx.coroutines.flow.filterNotNull
import java.util.Locale

/**
 * GPS fixes from [gps], geocoded by [geocode] and stored as the GPS position of the provider key.
 * A fix that cannot be geocoded is stored without labels.
 */
class GpsLocationRepository(
    private val gps: GpsWrapper,
    private val dao: PositionCoroutineDao,
    private val geocode: (Location) -> Address?
) : LocationRepository {

    @Volatile
    private var cached: LocationData? = null

    /**
     * If forceRefresh is false and nothing is cached, the code goes on to a fresh fix. A failed
     * getLastLocation passes through unchanged, and an exception thrown while storing becomes a
     * failure.
     */
    override suspend fun fetch(provider: String, forceRefresh: Boolean): Result<LocationData?> {
        if (!forceRefresh) {
            cached?.let { return Result.success(it) }
        }
        return gps.getLastLocation().mapCatching { store(provider, it) }
    }

    override fun getCachedLocation(): LocationData? = cached

    override suspend fun observe(provider: String, onLocation: (LocationData) -> Unit) {
        // Null updates are dropped. The call suspends for as long as the flow keeps emitting.
        gps.observeLocationUpdates().filterNotNull().collect { onLocation(store(provider, it)) }
    }

    override fun clear() {
        cached = null
        gps.stop()
    }

    private suspend fun store(provider: String, location: Location): LocationData {
        // A throwing or null geocode falls back to an empty Address in the default locale, so the
        // entity is stored without labels.
        val address = runCatching { geocode(location) }.getOrNull() ?: Address(Locale.getDefault())
        val entity = GeocodedAddress(address).toPositionEntity(provider, location)
        dao.insert(entity)
        // The cache is updated only after the insert returns, so a failed insert leaves the
        // previous cached value in place.
        return entity.toLocationData().also { cached = it }
    }
}
