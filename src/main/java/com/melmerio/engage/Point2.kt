/*
 * Integer point that can travel through an Android Parcel or Java serialization. Equality requires
 * the exact Point2 class and equal coordinates, so instances of subclasses never equal a Point2.
 */
package com.melmerio.engage

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Mutable 2D point with integer coordinates.
 */
class Point2(
    @JvmField var x: Int = 0,
    @JvmField var y: Int = 0
) : Parcelable, Serializable {

    constructor(point: Point2): this(point.x, point.y)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Point2::class.java != other.javaClass) return false
        val point = other as Point2
        return x == point.x && y == point.y
    }

    override fun hashCode(): Int {
        // Example: (1, 2) hashes to 31 * 1 + 2 = 33. Points such as (0, 33) share that value,
        // which is allowed because equals still tells them apart.
        return 31 * x + y
    }

    override fun toString(): String {
        return "Point(" + x + ", " + y + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(x)
        out.writeInt(y)
    }

    companion object CREATOR : Parcelable.Creator<Point2> {
        override fun createFromParcel(`in`: Parcel): Point2 {
            // Named arguments are evaluated in the order written, so x is read first, matching the
            // write order in writeToParcel.
            return Point2(x = `in`.readInt(), y = `in`.readInt())
        }

        override fun newArray(size: Int): Array<Point2?> {
            return arrayOfNulls(size)
        }
    }
}
