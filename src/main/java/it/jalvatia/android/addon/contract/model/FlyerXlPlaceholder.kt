/*
 * Builds a Flyer with id 0 and both view flags set to true, adding a resource type that defaults
 * to 28. Only resourceType crosses the Parcel, and the creator rebuilds the object from that
 * single int. The Flyer base values come from the constructor call on each read, not from the
 * parcel.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.viewer.contract.model.flyer.Flyer

data class FlyerXlPlaceholder(override val resourceType: Int = 28) :
    Flyer(
        id = 0,
        medium_view_enabled = true,
        thumb_view_enabled = true
    ) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(resourceType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlyerXlPlaceholder> = FlyerXlPlaceholderCreator()
    }

    class FlyerXlPlaceholderCreator : Parcelable.Creator<FlyerXlPlaceholder> {
        override fun createFromParcel(parcel: Parcel): FlyerXlPlaceholder {
            val resourceType: Int = parcel.readInt()
            return FlyerXlPlaceholder(resourceType)
        }

        override fun newArray(size: Int): Array<FlyerXlPlaceholder?> {
            return arrayOfNulls(size)
        }
    }
}
