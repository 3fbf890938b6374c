package com.quarador.startup;

import android.location.LocationManager;

import androidx.annotation.Nullable;

/**
 * Holds the platform LocationManager; null when the device has no location service.
 */
public final class LocationManagerWrapper {
    @Nullable
    public final LocationManager locationManager;

    public LocationManagerWrapper(@Nullable LocationManager locationManager) {
        this.locationManager = locationManager;
    }
}
