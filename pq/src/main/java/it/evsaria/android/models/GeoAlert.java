/*
 * A Parcelable holder for a store id and a circle given by a centre point and a radius. The Parcel
 * constructor reads an int and three doubles in the same order writeToParcel writes them.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store's geo-alert (legacy api/v1/alerts.json): a circle of radius metres around the store that GeoAlertsService registers as a proximity alert.
 */
public class GeoAlert implements Parcelable {
    /**
     * An int, so an alert whose data had no store id reads back as 0.
     */
    private int storeId;
    private double latitude;
    private double longitude;
    /**
     * Kept as a double through parcelling, so no precision is lost.
     */
    private double radius;

    public GeoAlert() {
    }

    /**
     * The order must match writeToParcel. Swapping latitude and longitude in only one of the two
     * would move the circle silently, with no error.
     */
    protected GeoAlert(Parcel in) {
        storeId = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field to rebuild alerts, for example from intent
     * extras.
     */
    public static final Parcelable.Creator<GeoAlert> CREATOR = new Parcelable.Creator<GeoAlert>() {
        @Override
        public GeoAlert createFromParcel(Parcel in) {
            return new GeoAlert(in);
        }

        @Override
        public GeoAlert[] newArray(int size) {
            return new GeoAlert[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(radius);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
