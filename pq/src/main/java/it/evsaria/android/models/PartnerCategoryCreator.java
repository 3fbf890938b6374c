/*
 * Rebuilds a PartnerCategory from a Parcel through its Parcel constructor, and allocates arrays of
 * the requested length.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PartnerCategoryCreator implements Parcelable.Creator<PartnerCategory> {
    @Override
    public PartnerCategory createFromParcel(Parcel parcel) {
        return new PartnerCategory(parcel);
    }

    @Override
    public PartnerCategory[] newArray(int i) {
        return new PartnerCategory[i];
    }
}
