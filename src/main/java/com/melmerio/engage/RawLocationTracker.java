/*
 * Records a raw_location event with the given data and the current wall-clock time in
 * milliseconds, and hands it to the EventTracker.
 */
package com.melmerio.engage;

import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import java.util.Map;

/**
 * Extension functions for tracking raw location events.
 */
public abstract class RawLocationTracker {
    public static void trackRawLocation(final EventTracker eventTracker, final Map data) {
        final long currentTimeMillis = System.currentTimeMillis();
        eventTracker.trackEvent(new TrackingEvent("raw_location", data, currentTimeMillis));
    }
}
