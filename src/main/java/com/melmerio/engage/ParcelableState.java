/*
 * Parcelable holder of a nested Parcelable plus an optional string. It is written as the
 * parcelable, then an int presence flag of 1 or 0, then the string only when the flag is 1.
 */
package com.melmerio.engage;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public class ParcelableState implements Parcelable {
    public Parcelable parcelable;
    public String text;

    public ParcelableState() {
        parcelable = null;
    }

    public ParcelableState(Parcelable s) {
        // The shared EMPTY_STATE sentinel is stored as null.
        this.parcelable = s == EMPTY ? null : s;
    }

    public ParcelableState(Parcel in) {
        // Reads must follow the same order as writeToParcel; the nested value is loaded with this
        // class's class loader.
        this.parcelable = in.readParcelable(ParcelableState.class.getClassLoader());
        boolean hasText = in.readInt() == 1;
        if (hasText) {
            this.text = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.parcelable, flags);
        dest.writeInt(text != null ? 1 : 0);
        if (text != null) {
            dest.writeString(text);
        }
    }

    public static final Parcelable EMPTY = android.view.AbsSavedState.EMPTY_STATE;

    @NotNull
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelBackedCreator();
}
