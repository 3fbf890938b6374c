/*
 * Looks up the advertising id through the provider and turns any exception into
 * AdvertisingIdUnavailable. It retries a few times, then saves a valid id and its limit-tracking
 * flag into the data sink.
 */
package com.melmerio.engage;

public final class AdvertisingIdFetcher
implements AdvertisingIdLookup {
    public final Logger logger;
    public final AdvertisingDataSink prefs;
    public final AdvertisingIdProvider advertisingSource;

    public AdvertisingIdFetcher(Logger logger, AdvertisingDataSink prefs, AdvertisingIdProvider advertisingSource) {
        super();
        this.logger = logger;
        this.prefs = prefs;
        this.advertisingSource = advertisingSource;
    }

    /**
     * The exception is logged at debug level and reported as unavailable with a null argument, so
     * callers never see it thrown.
     */
    public final AdvertisingIdState fetchAdvertisingInfo() {
        AdvertisingIdState state;
        try {
            state = this.advertisingSource.fetchAdvertisingId();
        }
        catch (Exception e) {
            String string = "getAdvertisingIdInfo -> " + e;
            ((TimberLogger) this.logger).debug(string);
            state = new AdvertisingIdUnavailable(null);
        }
        return state;
    }

    public final AdvertisingIdState fetchWithRetry() {
        AdvertisingIdState advertisingIdState = this.fetchAdvertisingInfo();
        int attemptCount = 0;
        // retries at most three times while no id is available
        while (advertisingIdState instanceof AdvertisingIdUnavailable) {
            int next = attemptCount + 1;
            // Counting the first call, the provider is asked at most four times: with attemptCount
            // at 0, 1 and 2 it fetches again, and at 3 it breaks. Any state other than
            // AdvertisingIdUnavailable ends the loop at once.
            if (attemptCount >= 3) {
                break;
            }
            advertisingIdState = this.fetchAdvertisingInfo();
            attemptCount = next;
        }
        // Only a valid id is persisted. An unavailable result leaves any values stored earlier
        // untouched.
        if (advertisingIdState instanceof ValidAdvertisingId) {
            ValidAdvertisingId validId = (ValidAdvertisingId) advertisingIdState;
            ((AdvertisingDataTracker) this.prefs).setAdvertisingId(validId.getAdvertisingId());
            ((AdvertisingDataTracker) this.prefs).setTrackingLimited(validId.isLimitAdTrackingEnabled());
        }
        return advertisingIdState;
    }
}
