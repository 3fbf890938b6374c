/*
 * Holds one store as parsed from the v2 API, with its position, retailer and opening hours, and
 * turns its position into a distance text measured from a given location.
 */
package it.evsaria.android.models.v2;

import java.io.Serializable;
import java.util.Locale;

/**
 * A store of the v2 API (stores, stores near an offer), with its retailer and opening hours.
 */
public class Store implements Serializable {
    private int id;
    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    private double distance;
    private Retailer retailer;
    /**
     * May be null or empty; hasOpeningHours checks both cases before callers index into it.
     */
    private OpeningHour[] openingHours;

    public boolean hasOpeningHours() {
        return openingHours != null && openingHours.length > 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The straight-line distance from the given position, e.g. "1.2 km".
     */
    public String getDistance(Location from) {
        // distanceBetween writes metres into results[0]; dividing by 1000 gives kilometres, so
        // 1234 m becomes "1.2 km", or "1,2 km" under a locale that uses a decimal comma.
        float[] results = new float[1];
        android.location.Location.distanceBetween(from.getLatitude(), from.getLongitude(), latitude, longitude, results);
        return String.format(Locale.getDefault(), "%.1f km", results[0] / 1000f);
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public OpeningHour[] getOpeningHours() {
        return openingHours;
    }
}
