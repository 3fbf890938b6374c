/*
 * Builds location events tagged s or e. Each one asks the fetcher for a location, then wraps
 * whatever lastLocation holds when requestLocation returns.
 */
package com.melmerio.engage;

public abstract class EventFactory {

    public static LocationEvent createEventS(LocationFetcher locationClient) {
        locationClient.requestLocation();
        LocationSnapshot lastLocation = locationClient.lastLocation;
        return new LocationEvent("s", lastLocation);
    }

    public static LocationEvent createEventE(LocationFetcher locationClient) {
        locationClient.requestLocation();
        LocationSnapshot lastLocation = locationClient.lastLocation;
        return new LocationEvent("e", lastLocation);
    }

}
