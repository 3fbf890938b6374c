package com.melmerio.engage;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Fetches and caches the last-known device location.
 *
 * Requests are throttled to at most one every 30 seconds.
 *
 * @param context Context used by [LocationServices] to create the location client.
 */
public final class LocationFetcher {

    public final Context context;
    public final Logger logger;
    /**
     * The location client is created on first use, not in the constructor.
     */
    public final Lazy locationClient;

    /**
     * The most recent location result, or null if no location has been obtained yet.
     */
    public LocationSnapshot lastLocation;

    /**
     * Timestamp (ms) of the most recent location request.
     * Used to throttle requests to once per [FETCH_INTERVAL_MS].
     */
    public Long lastFetchTime;

    public LocationFetcher(Context context, Logger logger) {
        super();
        this.context = context;
        this.logger = logger;
        this.locationClient = LazyKt.lazy(
        () -> LocationFetcher.createLocationClient(this));
    }

    /**
     * Requests the last-known location.
     *
     * The request is throttled to at most one every [FETCH_INTERVAL_MS]; if a recent request was
     * made, the cached value is kept.  Otherwise the fetch is launched in a coroutine running
     * [LastLocationContinuation].
     */
    public final synchronized void requestLocation() {
        // Only request the location at most once every 30 seconds
        long currentTimeMillis = System.currentTimeMillis();
        // This is null until the first request, so the first call always goes past the throttle.
        Long timeSinceLastRequest = this.lastFetchTime;

        // Calls within 30,000 ms of the last request return without fetching, including a gap of
        // exactly 30 s. Example: last request at 10,000 ms, now 40,000 ms is skipped, 40,001 ms
        // fetches.
        if (timeSinceLastRequest != null &&
            currentTimeMillis - timeSinceLastRequest <= FETCH_INTERVAL_MS
            ) {
            logger.debug("last known location is still valid. Location: " + this.lastLocation);
            return;
        }

        // The timestamp is set before the fetch starts, so a slow or failed fetch still blocks
        // requests for the whole interval. Because the method is synchronized, concurrent callers
        // cannot both pass the check.
        this.lastFetchTime = System.currentTimeMillis();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> LastLocationContinuationKt.fetchLastLocation(this, continuation));
    }

    /**
     * Creates a [FusedLocationProviderClient] using the context.
     */
    public static final FusedLocationProviderClient createLocationClient(LocationFetcher fetcher) {
        return LocationServices.getFusedLocationProviderClient(fetcher.context);
    }

    /**
     * Minimum time between consecutive location requests (30 s).
     */
    private static final long FETCH_INTERVAL_MS = 30_000L;
}
