package com.quarador.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Passes every location update from the platform LocationManager to the callback
public final class LocationChangeListener implements LocationListener {

    /**
     * Receives every update as it arrives, with no mock filtering.
     */
    public final Function1<Location, Unit> callback;

    public LocationChangeListener(@NonNull Function1<Location, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationChanged(@NonNull Location location) {
        callback.invoke(location);
    }

    /**
     * Provider and status changes are ignored; only location updates reach the callback.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public final void onProviderDisabled(@NonNull String provider) {
    }
}
