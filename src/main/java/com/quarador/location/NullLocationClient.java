package com.quarador.location;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.quarador.data.LocationParams;
import com.quarador.location.provider.api.FusedLocationApi;

// No-op location client; every call returns a task completed with a null result
public final class NullLocationClient implements FusedLocationApi {

    /**
     * Callers must handle a null result: each task completes successfully with null and never
     * fails.
     */
    @Override
    public Task getLastLocation() {
        return Tasks.forResult(null);
    }

    @Override
    public Task removeLocationUpdates(PendingIntent intent) {
        return Tasks.forResult(null);
    }

    @Override
    public Task removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }

    @Override
    public Task flushLocations() {
        return Tasks.forResult(null);
    }

    /**
     * No updates are ever delivered; the PendingIntent or callback passed in is never used.
     */
    @Override
    public Task requestLocationUpdates(LocationParams params, PendingIntent intent) {
        return Tasks.forResult(null);
    }

    @Override
    public Task requestLocationUpdates(LocationParams params, LocationResultCallback callback, Looper loop) {
        return Tasks.forResult(null);
    }

    @Override
    public Task getCurrentLocation(int priority, CancellationToken cancellationToken) {
        return Tasks.forResult(null);
    }
}
