/*
 * Parcelable resource with a call-to-action type, a copy value and a count, plus an id and a type
 * code defaulting to -1 and 39.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.ui.common.repositories.utils.CopyValue

data class AddonCtaBoxData(
    val itemType: AddonCtaType,
    val copyValue: CopyValue,
    val count: Int,
    override val resourceId: Int = -1,
    override val resourceType: Int = 39
) : IGenericResource {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums go in as names, not ordinals.
        dest.writeString(itemType.name)
        dest.writeString(copyValue.name)
        dest.writeInt(count)
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<AddonCtaBoxData> {
        /**
         * Reads in write order; each enum is rebuilt from its written name, and valueOf throws
         * IllegalArgumentException if that name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = AddonCtaBoxData(
            AddonCtaType.valueOf(parcel.readString()!!),
            CopyValue.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AddonCtaBoxData?> = arrayOfNulls(size)
    }
}
