/*
 * Holds a mutable width and height that can be parcelled or serialized, with a copy constructor
 * and value equality.
 */
package com.melmerio.engage

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Dimen(
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0
) : Parcelable, Serializable {

    constructor(dimen: Dimen) : this(
        dimen.width,
        dimen.height
    )

    /**
     * Writes width and then height, so the creator must read the two ints in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dimen> = IntPairParcelCreator()
    }

    /**
     * Requires the same runtime class, so a subclass with equal sizes is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || javaClass != other.javaClass) {
            false
        } else {
            val dimen = other as Dimen
            width == dimen.width && height == dimen.height
        }
    }

    override fun toString(): String {
        return "Dimen($width, $height)"
    }
}
