/*
 * Pairs an optional label with a required string value and writes them to a Parcel as two strings,
 * label first. CREATOR reads them back in the same order.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable

class MoreButton(
    override val label: String?,
    override val value: String
) : FlyerGibButtonValue {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoreButton) return false
        if (label != other.label) return false
        if (value != other.value) return false
        return true
    }

    /**
     * A null label hashes as 0, so MoreButton(null, "x") hashes to "x".hashCode().
     */
    override fun hashCode(): Int = (label?.hashCode() ?: 0) * 31 + value.hashCode()

    override fun toString(): String = "MoreButton(label=$label, value=$value)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    companion object {

        @JvmField
        @Suppress("ClassName")
        val CREATOR: Parcelable.Creator<MoreButton> = object : Parcelable.Creator<MoreButton> {
            override fun createFromParcel(parcel: Parcel) =
                MoreButton(
                    label = parcel.readString(),
                    value = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<MoreButton?> = Array(size) { null }
        }
    }
}
