/*
 * Rebuilds an OfferContainer from a Parcel through its Parcel constructor, and allocates arrays of
 * the requested length.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class OfferContainerCreator implements Parcelable.Creator<OfferContainer> {
    @Override
    public OfferContainer createFromParcel(Parcel parcel) {
        return new OfferContainer(parcel);
    }

    @Override
    public OfferContainer[] newArray(int i) {
        return new OfferContainer[i];
    }
}
