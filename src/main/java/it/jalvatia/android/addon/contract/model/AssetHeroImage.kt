/*
 * Parcelable resource with an optional image URL and click URL, plus an id and a type code that
 * default to -1 and 29.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.interfaces.IGenericResource

data class AssetHeroImage(
    val imageUrl: String? = null,
    val urlOnClick: String? = null,
    override val resourceId: Int = -1,
    override val resourceType: Int = 29
) : IGenericResource {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel string writes accept null, so absent URLs round-trip as null.
        dest.writeString(imageUrl)
        dest.writeString(urlOnClick)
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<AssetHeroImage> {
        /**
         * Reads mirror the write order: the two URLs, then id, then type.
         */
        override fun createFromParcel(parcel: Parcel) = AssetHeroImage(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AssetHeroImage?> = arrayOfNulls(size)
    }
}
