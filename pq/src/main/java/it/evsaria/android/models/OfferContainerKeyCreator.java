/*
 * Rebuilds an OfferContainerKey from a Parcel through its Parcel constructor, and allocates key
 * arrays of the requested length.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class OfferContainerKeyCreator implements Parcelable.Creator<OfferContainerKey> {
    @Override
    public OfferContainerKey createFromParcel(Parcel parcel) {
        return new OfferContainerKey(parcel);
    }

    @Override
    public OfferContainerKey[] newArray(int i) {
        return new OfferContainerKey[i];
    }
}
