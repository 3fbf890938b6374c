/*
 * Defines a parcelable call button holding a label, a value and a store id. It is written to and
 * read from a Parcel as string, string, int, in that fixed order.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable

data class CallButton(
        override val label: String?,
        override val value: String,
        val storeId: Int
) : Parcelable, FlyerGibButtonValue {
    /**
     * Reads the fields in the same order writeToParcel writes them, so a change on one side must
     * be mirrored on the other.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeInt(storeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CallButton> {

        override fun createFromParcel(source: Parcel?): CallButton = CallButton(source!!)

        override fun newArray(size: Int): Array<CallButton?> = arrayOfNulls(size)

    }
}
