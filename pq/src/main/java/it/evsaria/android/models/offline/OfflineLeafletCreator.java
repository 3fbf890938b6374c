/*
 * Package-private Parcelable.Creator that rebuilds an OfflineLeaflet through its protected Parcel
 * constructor and allocates OfflineLeaflet arrays of the requested size.
 */
package it.evsaria.android.models.offline;

import android.os.Parcel;
import android.os.Parcelable;

final class OfflineLeafletCreator implements Parcelable.Creator<OfflineLeaflet> {
    @Override
    public OfflineLeaflet createFromParcel(Parcel source) {
        return new OfflineLeaflet(source);
    }

    @Override
    public OfflineLeaflet[] newArray(int size) {
        return new OfflineLeaflet[size];
    }
}
