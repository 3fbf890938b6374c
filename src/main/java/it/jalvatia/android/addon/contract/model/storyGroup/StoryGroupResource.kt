/*
 * Pairs an id string with a type string and converts the pair to and from an Android Parcel. Story
 * and StoryGroup call writeToParcel and createFromParcel directly to put this record inside their
 * own parcels. Both methods must therefore keep the id-then-type order.
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

data class StoryGroupResource(
    val id: String,
    val type: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StoryGroupResource> {
        override fun createFromParcel(parcel: Parcel): StoryGroupResource {
            return StoryGroupResource(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoryGroupResource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Id goes first and type second, which is the order createFromParcel reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.type)
    }
}
