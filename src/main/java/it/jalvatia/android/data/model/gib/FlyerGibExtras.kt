/*
 * Carries optional display settings for a flyer group (titles, colours, a logo and header images
 * per device class) and moves them across a Parcel. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order: five strings, then for each ImagesBundle an int flag, followed
 * by the bundle itself only when the flag is 1.
 */
package it.jalvatia.android.data.model.gib

import android.os.Parcel
import android.os.Parcelable

data class FlyerGibExtras(val optionalTitle: String? = null, val subtitle: String? = null, val titlesColor: String? = null,
                          val backgroundColor: String? = null, val shoppingPlaylistLogo: String? = null,
                          val smartphoneHeaderImages: ImagesBundle? = null, val tabletHeaderImages: ImagesBundle? = null): Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FlyerGibExtras> = object : Parcelable.Creator<FlyerGibExtras> {
            override fun createFromParcel(parcel: Parcel): FlyerGibExtras {
                // Reads fields in the exact order writeToParcel writes them. A flag of 0 yields
                // null and skips the nested read, so reordering any field would shift every later
                // read.
                return FlyerGibExtras(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ImagesBundle.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ImagesBundle.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FlyerGibExtras?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionalTitle)
        parcel.writeString(subtitle)
        parcel.writeString(titlesColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(shoppingPlaylistLogo)
        // The 0 flag lets the reader tell a missing bundle from a present one.
        if (smartphoneHeaderImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            smartphoneHeaderImages.writeToParcel(parcel, flags)
        }
        if (tabletHeaderImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tabletHeaderImages.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
