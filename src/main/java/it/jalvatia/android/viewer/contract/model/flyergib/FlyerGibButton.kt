/*
 * Pairs an optional button value with optional attributes. They are parcelled as a string, then a
 * 0/1 presence flag, then the attributes' own fields when the flag is 1.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable

data class FlyerGibButton(
        val value: String? = null,
        val attributes: FlyerGibButtonAttributes? = null): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let {
                // Reads the attributes inline only when the flag is 1, matching the branch in
                // writeToParcel.
                if (it == 0) null else FlyerGibButtonAttributes.CREATOR.createFromParcel(parcel)
            }) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(value)
            if (attributes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                attributes.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<FlyerGibButton> {

        override fun createFromParcel(source: Parcel?): FlyerGibButton = FlyerGibButton(source!!)

        override fun newArray(size: Int): Array<FlyerGibButton?> = arrayOfNulls(size)

    }
}
