package com.quarador.location;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Location callback that drops mock locations before passing the rest on
public final class LocationResultCallback extends LocationCallback {

    /**
     * Receives only non-mock locations, and never an empty list.
     */
    public final Function1<List<Location>, Unit> callback;

    public LocationResultCallback(@NonNull Function1<List<Location>, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        List<Location> locations;
        // A null result is treated as no locations, so the callback is skipped.
        if (result == null) {
            locations = CollectionsKt.emptyList();
        } else {
            ArrayList<Location> list = new ArrayList<>();
            for (Location location : (Iterable<Location>) CollectionsKt.filterNotNull(result.getLocations())) {
                if (!LocationUtils.isMock(location)) {
                    list.add(location);
                }
            }
            locations = list;
        }
        // If every location was a mock, the callback is not invoked at all.
        if (!locations.isEmpty()) {
            callback.invoke(locations);
        }
    }
}
