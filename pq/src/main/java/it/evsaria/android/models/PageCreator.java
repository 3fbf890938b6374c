/*
 * Rebuilds a Page from a Parcel through its Parcel constructor, and allocates page arrays of the
 * requested length.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PageCreator implements Parcelable.Creator<Page> {
    @Override
    public Page createFromParcel(Parcel parcel) {
        return new Page(parcel);
    }

    @Override
    public Page[] newArray(int i) {
        return new Page[i];
    }
}
