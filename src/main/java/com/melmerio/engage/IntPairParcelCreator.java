/*
 * Rebuilds a Dimen from a parcel and creates typed arrays for the Parcelable machinery.
 */
package com.melmerio.engage;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPairParcelCreator implements Parcelable.Creator<Dimen> {
    @Override // android.os.Parcelable.Creator
    public Dimen createFromParcel(Parcel p) {
        // Width is read before height, so the writer must write the two ints in that same order.
        Dimen dimen = new Dimen();
        dimen.width = p.readInt();
        dimen.height = p.readInt();
        return dimen;
    }

    @Override // android.os.Parcelable.Creator
    public Dimen[] newArray(int size) {
        return new Dimen[size];
    }
}
