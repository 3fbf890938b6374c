package it.jalvatia.android.data.model.sharedbrand

import android.os.Parcel
import android.os.Parcelable

/**
 * A brand shared across retailers (search suggestions, filters, saved searches). toSharedBrand
 * builds it only when the id is set and both name and slug are non-empty.
 */
data class SharedBrand(
    val id: Int,
    val name: String,
    val slug: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order (id, name, slug) must match the read order in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(slug)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SharedBrand> {
            override fun createFromParcel(parcel: Parcel): SharedBrand =
                SharedBrand(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<SharedBrand?> = arrayOfNulls(size)
        }
    }
}
