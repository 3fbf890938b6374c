package com.quarador.data;

import androidx.annotation.Nullable;

/**
 * What a location update request asks for: the update intervals (ms), the smallest displacement (m)
 * and the priority; expiration (ms) and update count only when set.
 */
public final class LocationParams {
    public final long interval;
    public final long fastestInterval;
    public final long maxWaitTime;
    public final float smallestDisplacement;
    public final int priority;
    @Nullable
    public final Long expirationDuration;
    @Nullable
    public final Integer numUpdates;

    public LocationParams(long interval, long fastestInterval, long maxWaitTime, float smallestDisplacement, int priority,
                          @Nullable Long expirationDuration, @Nullable Integer numUpdates) {
        this.interval = interval;
        this.fastestInterval = fastestInterval;
        this.maxWaitTime = maxWaitTime;
        this.smallestDisplacement = smallestDisplacement;
        this.priority = priority;
        this.expirationDuration = expirationDuration;
        this.numUpdates = numUpdates;
    }
}
