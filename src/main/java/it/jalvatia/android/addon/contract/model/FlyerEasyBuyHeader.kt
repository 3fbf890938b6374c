/*
 * Describes a header resource holding a retailer name and flattens it into a Parcel as a string
 * followed by two ints. The creator reads the name, the id and the type in write order and passes
 * all three back. A restored header therefore keeps whatever id and type it was written with, not
 * the constructor defaults.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.interfaces.IGenericResource

data class FlyerEasyBuyHeader(
    val retailerName: String,
    override val resourceId: Int = -1,
    override val resourceType: Int = 33
) : IGenericResource {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlyerEasyBuyHeader> = FlyerEasyBuyHeaderCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(retailerName)
            writeInt(resourceId)
            writeInt(resourceType)
        }
    }

    class FlyerEasyBuyHeaderCreator : Parcelable.Creator<FlyerEasyBuyHeader> {

        override fun createFromParcel(source: Parcel): FlyerEasyBuyHeader {
            // The cast throws if the parcel held a null string, since the name is non-null.
            val retailerName: String = source.readString() as String
            val resourceId: Int = source.readInt()
            val resourceType: Int = source.readInt()
            return FlyerEasyBuyHeader(retailerName, resourceId, resourceType)
        }

        override fun newArray(size: Int): Array<FlyerEasyBuyHeader?> {
            return arrayOfNulls(size)
        }
    }
}
