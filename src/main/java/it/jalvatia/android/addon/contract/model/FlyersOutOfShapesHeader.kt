/*
 * Holds a title and an optional amount as a resource with fixed id -1 and type 47, and sends them
 * through a Parcel. The title is written as a string. The amount goes as an int presence flag,
 * followed by the double only when present, and the creator mirrors that order.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.interfaces.IGenericResource

class FlyersOutOfShapesHeader(
        val title: String,
        val amount: Double?
) : IGenericResource {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            // For example, amount 3.5 writes 1 then 3.5, while null writes only 0, so the reader
            // must check the flag before reading a double.
            if (amount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(amount)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlyersOutOfShapesHeader> = FlyersOutOfShapesHeaderCreator()
    }

    class FlyersOutOfShapesHeaderCreator : Parcelable.Creator<FlyersOutOfShapesHeader> {

        override fun createFromParcel(source: Parcel): FlyersOutOfShapesHeader {
            val title: String? = source.readString()
            val amount: Double? =
                    if (source.readInt() == 0) null
                    else source.readDouble()
            return FlyersOutOfShapesHeader(title as String, amount)
        }

        override fun newArray(size: Int): Array<FlyersOutOfShapesHeader?> {
            return arrayOfNulls(size)
        }
    }

    override val resourceId: Int = -1
    override val resourceType: Int = 47
}
