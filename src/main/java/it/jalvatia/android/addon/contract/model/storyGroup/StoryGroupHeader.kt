/*
 * Holds a story group's header (title, image URL and an optional deeplink) and converts it to and
 * from an Android Parcel. writeToParcel and CREATOR must handle the three strings in the same
 * order, because a Parcel carries no field names.
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

data class StoryGroupHeader(
    val title: String,
    val imageUrl: String,
    val deeplink: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StoryGroupHeader> {
        override fun createFromParcel(parcel: Parcel): StoryGroupHeader {
            return StoryGroupHeader(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoryGroupHeader?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageUrl)
        // A null deeplink is written as is, and readString returns it as null.
        dest.writeString(deeplink)
    }
}
