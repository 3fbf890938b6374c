/*
 * Rebuilds a GeoFencesResponse from a Parcel through its Parcel constructor and allocates typed
 * arrays for the Parcelable framework.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoFencesResponseCreator implements Parcelable.Creator<GeoFencesResponse> {
    public GeoFencesResponse createFromParcel(Parcel in) {
        return new GeoFencesResponse(in);
    }

    public GeoFencesResponse[] newArray(int size) {
        return new GeoFencesResponse[size];
    }
}
