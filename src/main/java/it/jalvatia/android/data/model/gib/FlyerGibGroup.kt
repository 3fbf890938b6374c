/*
 * Describes a group of flyer items with an id, title, description and optional FlyerGibExtras, and
 * can be sent through a Parcel. Parcelling writes the id, the two strings, then a presence flag
 * before the nested extras, and CREATOR reads them back in that order. The header helpers pick
 * values out of the extras and fall back to an empty string when anything is missing.
 */
package it.jalvatia.android.data.model.gib

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.screen.data.DisplayInfo
import java.util.Objects

data class FlyerGibGroup(val id: Int = 0, val title: String? = null, val description: String? = null,
    val flyerGibExtras: FlyerGibExtras? = null) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FlyerGibGroup> = object : Parcelable.Creator<FlyerGibGroup> {
            override fun createFromParcel(parcel: Parcel): FlyerGibGroup {
                return FlyerGibGroup(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else FlyerGibExtras.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FlyerGibGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        if (flyerGibExtras == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flyerGibExtras.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two groups are equal when id, title and description match; the extras are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is FlyerGibGroup &&
            this.id == other.id &&
            this.title == other.title &&
            this.description == other.description
    }

    override fun hashCode(): Int {
        return Objects.hash(id, title, description, flyerGibExtras)
    }

    /**
     * Empty string when there are no extras or their optionalTitle is null.
     */
    val groupTitle: String
        get() {
            return flyerGibExtras?.optionalTitle ?: ""
        }

    /**
     * Helper method to retrieve the image used in the header
     */
    fun getGroupHeaderImageUrl(isTablet: Boolean, info: DisplayInfo): String {
        val imagesBundle = if (isTablet) {
            flyerGibExtras?.tabletHeaderImages
        } else {
            flyerGibExtras?.smartphoneHeaderImages
        }

        // The display resolution is used as the density bucket. An unknown bucket, a missing
        // bundle or a short list all end up as an empty string.
        return imagesBundle?.getImageUrl(info.resolution) ?: ""
    }
}
