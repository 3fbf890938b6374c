/*
 * Models an address prediction that can be sorted and passed between Android components as a
 * Parcelable. It is built either directly or from a geocoder result plus its Address. The sort
 * puts non-locality entries first. Parceling writes each field in a fixed order, and the creator
 * must read them back in that same order.
 */
package com.melretec.location.data.model.mapsgeolocation

import android.location.Address
import android.os.Parcel
import android.os.Parcelable
import com.melretec.location.ext.joinWithDash

data class Prediction constructor(
        private val firstText: String?,
        private val secondText: String?,
        private val displayText: String?,
        val address: Address?,
        private val locality: Boolean,
        private val complete: Boolean?,
        val accuracy: Int?) : Parcelable, Comparable<Prediction> {
    /**
     * Uses the formatted address as the first text and the feature name as the display text. The
     * prediction counts as complete only when the Address has a non-empty postal code.
     */
    constructor(mapsGeocoderAddress: MapsGeocoderAddress, address: Address, accuracy: Int) :
            this(mapsGeocoderAddress.formattedAddress, null, address.featureName, address, false, address.postalCode.isNullOrEmpty().not(), accuracy)

    /**
     * Joins the feature name and postal code, for example "Main St" and "12345" give "Main St -
     * 12345". With no Address it gives "".
     */
    val formattedAddress: String
        get() = address?.featureName.joinWithDash(address?.postalCode)

    // Non-locality predictions come first, then ordering by first text
    override fun compareTo(other: Prediction): Int {
        // If only one side is a locality, the non-locality sorts first. Otherwise firstText is
        // compared, and a null firstText on either side gives 0.
        return if (!other.locality && locality) -1
        else if (other.locality && !locality) 1
        else other.firstText?.let {
            firstText?.compareTo(it)
        } ?: 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prediction> = PredictionCreator()
    }

    class PredictionCreator : Parcelable.Creator<Prediction> {
        override fun newArray(size: Int): Array<Prediction?> = arrayOfNulls(size)

        /**
         * Kotlin evaluates the arguments left to right, so the reads run in the exact order
         * writeToParcel writes. The nullable fields read a 0/1 presence flag before their value.
         */
        override fun createFromParcel(source: Parcel): Prediction {
            return Prediction(source.readString(), source.readString(), source.readString(),
                    source.readParcelable(Prediction::class.java.classLoader), source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt())
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(firstText)
            writeString(secondText)
            writeString(displayText)
            writeParcelable(address, flags)
            writeInt(if (locality) 1 else 0)
            // Nullable fields are written as a presence flag: 0 alone means null, and 1 is
            // followed by the value.
            if (complete == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (complete) 1 else 0)
            }
            if (accuracy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(accuracy)
            }
        }
    }
}
