package com.quarador.location;

import com.quarador.location.provider.api.FusedLocationApi;
import com.quarador.startup.LocationManagerWrapper;

/**
 * The SDK's location client: the fused provider and the platform LocationManager.
 */
public final class PlatformLocationClient {
    public final FusedLocationApi fusedClient;
    public final LocationManagerWrapper locationManager;

    public PlatformLocationClient(FusedLocationApi fusedClient, LocationManagerWrapper locationManager) {
        this.fusedClient = fusedClient;
        this.locationManager = locationManager;
    }
}
