/*
 * Wraps one optional URL for a gib button and parcels it as a single string, which FlyerGibButton
 * embeds inline after its presence flag.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable

data class FlyerGibButtonAttributes(
        val url: String?): Parcelable {
    /**
     * Reads back the one string written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR: Parcelable.Creator<FlyerGibButtonAttributes> {

        override fun createFromParcel(source: Parcel?): FlyerGibButtonAttributes = FlyerGibButtonAttributes(source!!)

        override fun newArray(size: Int): Array<FlyerGibButtonAttributes?> = arrayOfNulls(size)

    }
}
