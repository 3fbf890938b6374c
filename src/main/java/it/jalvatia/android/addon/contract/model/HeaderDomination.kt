/*
 * Pairs an optional header label with an optional header color string and carries them through a
 * Parcel. The label is written before the color, and the creator reads them in that order.
 * Domination also writes and reads this object inline, so adding a field here shifts everything
 * Domination writes after it.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

data class HeaderDomination(
    val headerLabel: String?,
    val headerColor: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(headerLabel)
            writeString(headerColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderDomination> = HeaderDominationCreator()
    }

    class HeaderDominationCreator : Parcelable.Creator<HeaderDomination> {
        override fun createFromParcel(parcel: Parcel): HeaderDomination {
            val headerLabel: String? = parcel.readString()
            val headerColor: String? = parcel.readString()
            return HeaderDomination(headerLabel, headerColor)
        }

        override fun newArray(size: Int): Array<HeaderDomination?> {
            return arrayOfNulls(size)
        }
    }
}
