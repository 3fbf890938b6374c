/*
 * Rebuilds a Retailer from a Parcel through its Parcel constructor, and allocates arrays of the
 * requested length.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class RetailerCreator implements Parcelable.Creator<Retailer> {
    @Override
    public Retailer createFromParcel(Parcel parcel) {
        return new Retailer(parcel);
    }

    @Override
    public Retailer[] newArray(int i) {
        return new Retailer[i];
    }
}
