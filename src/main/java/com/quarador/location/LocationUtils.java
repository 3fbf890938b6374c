package com.quarador.location;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.LocationResult;
import com.quarador.crypto.time.TimeFormatter;
import com.quarador.data.RoundedLatLng;
import com.quarador.model.success.SuccessRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LocationUtils {

    /**
     * Returns null for a mock location. The id is always 0. The caller's timestamp is stored
     * beside the location's own fix time.
     */
    @Nullable
    public static final SuccessRecord toRecord(@NonNull Location location, long timestamp) {
        if (isMock(location)) return null;
        long id = 0;
        long timeMillis = location.getTime();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String provider = location.getProvider();
        if (provider == null) provider = "";
        // A missing altitude, bearing, speed or accuracy is stored as null, not 0, so absent and
        // zero stay distinct.
        Double altitude = location.hasAltitude() ? location.getAltitude() : null;
        Float bearing = location.hasBearing() ? location.getBearing() : null;
        Float speed = location.hasSpeed() ? location.getSpeed() : null;
        Float accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
        Float verticalAccuracy = location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : null;
        return new SuccessRecord(id, timestamp, timeMillis, latitude, longitude, provider, altitude, bearing,
            speed, accuracy, verticalAccuracy, false, TimeFormatter.format(timestamp));
    }

    /**
     * Gathers locations from a LocationResult, then the "locations" array extra, then the
     * "location" extra. A fix carried in more than one of these is added more than once.
     */
    @NonNull
    public static final ArrayList<Location> extractLocations(@NonNull Intent intent) {
        ArrayList result = new ArrayList();

        // Extract locations from result
        if (LocationResult.hasResult(intent)) {
            LocationResult locationResult = LocationResult.extractResult(intent);
            List locations;
            if (locationResult == null) {
                locations = CollectionsKt.emptyList();
            } else {
                ArrayList<Location> nonMock = new ArrayList<>();
                for (Location location : (Iterable<Location>) CollectionsKt.filterNotNull(locationResult.getLocations())) {
                    if (!isMock(location)) {
                        nonMock.add(location);
                    }
                }
                locations = nonMock;
            }
            CollectionsKt.addAll(result, locations);
        }

        // Combine all locations from Intent fields
        int sdkInt = Build.VERSION.SDK_INT;
        // The "locations" array extra is read only on API 31 and above.
        if (sdkInt >= 31 && intent.hasExtra("locations")) {
            Parcelable[] combined;
            // The typed getParcelableArrayExtra overload exists only from API 33.
            if (sdkInt >= 33) {
                combined = intent.getParcelableArrayExtra("locations", Location.class);
            } else {
                combined = intent.getParcelableArrayExtra("locations");
                if (!(combined instanceof Parcelable[])) {
                    combined = null;
                }
            }
            // A missing or unreadable array adds nothing.
            CollectionsKt.addAll(result, combined != null ? combined : new Location[0]);
        }
        if (intent.hasExtra("location")) {
            CollectionsKt.addAll(result,
                CollectionsKt.listOfNotNull(sdkInt >= 33
                    ? intent.getParcelableExtra("location", Location.class)
                    : (Location) intent.getParcelableExtra("location")));
        }

        // Filter out mock locations
        ArrayList<Location> filtered = new ArrayList<>();
        // This final pass also drops mock locations taken from the extras, which had not been
        // checked before.
        for (Location location : (Iterable<Location>) CollectionsKt.toList(result)) {
            if (!isMock(location)) {
                filtered.add(location);
            }
        }
        return filtered;
    }

    /**
     * A null list gives an empty list. Null entries and mocks are skipped. All records share one
     * nowMs timestamp.
     */
    @NonNull
    public static final List<SuccessRecord> toRecords(@Nullable List<? extends Location> locations) {
        if (locations == null) return CollectionsKt.emptyList();

        List result = new ArrayList();

        long nowMs = System.currentTimeMillis();
        for (Location location : locations) {
            SuccessRecord sr = location != null && !isMock(location) ? toRecord(location, nowMs) : null;
            if (sr != null) result.add(sr);
        }
        return result;
    }

    /**
     * Location.isMock exists only from API 31; older versions use isFromMockProvider.
     */
    public static final boolean isMock(@NonNull Location location) {
        return Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
    }

    @Nullable
    public static final RoundedLatLng toRoundedLatLng(@NonNull Location location) {
        if (isMock(location)) return null;
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Exclude (0,0) coordinates
        if (lat == 0.0 && lng == 0.0) return null;
        // Round to two decimal places
        lat = Math.rint(lat * 100.0) / 100.0;
        // Math.rint rounds halves to even: 0.125 gives 12.5, then 12, so 0.12. 45.4678 gives
        // 4546.78, then 4547, so 45.47.
        lng = Math.rint(lng * 100.0) / 100.0;
        return new RoundedLatLng(lat, lng, location.getTime());
    }
}
