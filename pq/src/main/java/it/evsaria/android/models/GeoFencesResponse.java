/*
 * Carries a radius, a limit and a list of GeoAlert entries, and passes them through a Parcel in
 * the order radius, limit, typed alert list.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GeoFencesResponse implements Parcelable {

    private double radius;
    private int limit;
    /**
     * Initialized here so the Parcel constructor has a list to fill, since field initializers run
     * before the constructor body.
     */
    private List<GeoAlert> alerts = new ArrayList<>();

    public GeoFencesResponse() {}

    public GeoFencesResponse(Parcel in) {
        this.radius = in.readDouble();
        this.limit = in.readInt();
        // readTypedList needs GeoAlert.CREATOR to rebuild each entry written by writeTypedList.
        in.readTypedList(alerts, GeoAlert.CREATOR);
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<GeoAlert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<GeoAlert> alerts) {
        this.alerts = alerts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.radius);
        dest.writeInt(this.limit);
        dest.writeTypedList(this.alerts);
    }

    public static final Parcelable.Creator<GeoFencesResponse> CREATOR = new GeoFencesResponseCreator();
}
