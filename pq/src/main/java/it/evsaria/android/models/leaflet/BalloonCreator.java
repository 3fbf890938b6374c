/*
 * Package-private Parcelable.Creator that rebuilds a Balloon through its Parcel constructor and
 * allocates Balloon arrays of the requested size.
 */
package it.evsaria.android.models.leaflet;

import android.os.Parcel;
import android.os.Parcelable;

final class BalloonCreator implements Parcelable.Creator<Balloon> {
    @Override
    public Balloon createFromParcel(Parcel source) {
        return new Balloon(source);
    }

    @Override
    public Balloon[] newArray(int size) {
        return new Balloon[size];
    }
}
