package com.quarador.location;

import android.content.Context;
import android.location.LocationManager;

import com.quarador.location.provider.api.FusedLocationApi;
import com.quarador.startup.LocationManagerWrapper;

public final class LocationClientFactory {

    public static PlatformLocationClient create(Context context, FusedLocationApi client) {
        Object locSvc = context.getSystemService("location");
        // A missing or unexpected location service gives null, which is passed to
        // LocationManagerWrapper instead of failing here.
        LocationManager lm = locSvc instanceof LocationManager ? (LocationManager) locSvc : null;
        return new PlatformLocationClient(client, new LocationManagerWrapper(lm));
    }
}
