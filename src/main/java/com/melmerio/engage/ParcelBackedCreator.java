/*
 * Recreates ParcelableState objects by handing the whole parcel to ParcelableState's own
 * constructor, which does all the field reading, and creates typed arrays for bulk unparceling.
 */
package com.melmerio.engage;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelBackedCreator implements Parcelable.Creator<ParcelableState> {
    @Override // android.os.Parcelable.Creator
    public ParcelableState createFromParcel(Parcel p) {
        return new ParcelableState(p);
    }

    @Override // android.os.Parcelable.Creator
    public ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }
}
