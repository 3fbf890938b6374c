/*
 * Rebuilds a Point2 from a parcel by reading x then y, so whatever wrote the parcel must use the
 * same order.
 */
package com.melmerio.engage;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Point2 point = new Point2();
        point.x = in.readInt();
        point.y = in.readInt();
        return point;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Point2[size];
    }
}
