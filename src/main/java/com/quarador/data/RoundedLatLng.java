package com.quarador.data;

/**
 * A fix's position rounded to two decimal places, with the fix time (ms).
 */
public final class RoundedLatLng {
    public final double latitude;
    public final double longitude;
    public final long time;

    public RoundedLatLng(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }
}
