/*
 * Parcelable resource holding only an id and a type code, which default to -1 and 38.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.interfaces.IGenericResource

data class AddonCtaBoxHeader(
    override val resourceId: Int = -1,
    override val resourceType: Int = 38
) : IGenericResource {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<AddonCtaBoxHeader> {
        /**
         * Reads the two ints in the order writeToParcel wrote them, id then type; swapping either
         * side would exchange the values.
         */
        override fun createFromParcel(parcel: Parcel) = AddonCtaBoxHeader(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AddonCtaBoxHeader?> = arrayOfNulls(size)
    }
}
