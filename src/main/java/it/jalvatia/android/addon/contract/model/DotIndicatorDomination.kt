/*
 * Carries two optional color strings for a dot indicator and moves them through an Android Parcel.
 * writeToParcel writes the active color and then the default color, and the creator reads them
 * back in that same order, so both sides must change together.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

data class DotIndicatorDomination(
    val dotActiveColor: String?,
    val dotDefaultColor: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(dotActiveColor)
            writeString(dotDefaultColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DotIndicatorDomination> = DotIndicatorDominationCreator()
    }

    class DotIndicatorDominationCreator : Parcelable.Creator<DotIndicatorDomination> {
        override fun createFromParcel(parcel: Parcel): DotIndicatorDomination {
            // Either string may come back null, matching the nullable fields.
            val dotActiveColor: String? = parcel.readString()
            val dotDefaultColor: String? = parcel.readString()
            return DotIndicatorDomination(
                dotActiveColor,
                dotDefaultColor
            )
        }

        override fun newArray(size: Int): Array<DotIndicatorDomination?> {
            return arrayOfNulls(size)
        }
    }
}
