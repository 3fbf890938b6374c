/*
 * Rebuilds an AdvertisingPage from a Parcel through its Parcel constructor and allocates typed
 * arrays for the Parcelable framework.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvertisingPageCreator implements Parcelable.Creator<AdvertisingPage> {
    public AdvertisingPage createFromParcel(Parcel in) {
        return new AdvertisingPage(in);
    }

    public AdvertisingPage[] newArray(int size) {
        return new AdvertisingPage[size];
    }
}
