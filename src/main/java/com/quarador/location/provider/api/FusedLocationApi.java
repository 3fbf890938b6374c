package com.quarador.location.provider.api;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.quarador.data.LocationParams;
import com.quarador.location.LocationResultCallback;

/**
 * The fused location calls the SDK makes; each answers with the provider's Task.
 */
public interface FusedLocationApi {

    Task getLastLocation();

    Task removeLocationUpdates(PendingIntent intent);

    Task removeLocationUpdates(LocationCallback callback);

    Task flushLocations();

    Task requestLocationUpdates(LocationParams params, PendingIntent intent);

    Task requestLocationUpdates(LocationParams params, LocationResultCallback callback, Looper looper);

    Task getCurrentLocation(int priority, CancellationToken cancellationToken);
}
