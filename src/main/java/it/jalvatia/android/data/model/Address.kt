/*
 * Carries a coordinate pair and a feature name through a Parcel. The secondary constructor reads
 * two doubles and then the string, the same order writeToParcel writes them, and CREATOR delegates
 * to it.
 */
package it.jalvatia.android.data.model

import android.os.Parcel
import android.os.Parcelable

class Address(
    val latitude: Double,
    val longitude: Double,
    val featureName: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(featureName)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
