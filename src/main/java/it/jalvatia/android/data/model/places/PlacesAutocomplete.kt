/*
 * Carries one place autocomplete suggestion so it can be passed between Android components as a
 * Parcelable. Instances are built from a prediction through from, which turns a null type list
 * into an empty one. They are written and rebuilt field by field in a fixed order.
 */
package it.jalvatia.android.data.model.places

import android.os.Parcel
import android.os.Parcelable

data class PlacesAutocomplete(
       val placeId: String? = null,
       val description: String? = null,
       val types: List<String> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        other as? PlacesAutocomplete ?: return false

        if (placeId != other.placeId) return false
        if (description != other.description) return false
        if (types != other.types) return false

        return true
    }

    override fun hashCode(): Int {
        var result = placeId?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + types.hashCode()
        return result
    }

    override fun toString(): String {
        // Returns only the description, so a null description gives the text "null".
        return description.toString()
    }

    /**
     * Fields are written as placeId, description, types, and createFromParcel must read them back
     * in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeString(description)
        parcel.writeStringList(types)
    }

    class Creator : Parcelable.Creator<PlacesAutocomplete> {
        override fun createFromParcel(parcel: Parcel): PlacesAutocomplete = PlacesAutocomplete(
                placeId = parcel.readString(),
                description = parcel.readString(),
                types = parcel.createStringArrayList())

        override fun newArray(size: Int): Array<PlacesAutocomplete?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Android finds a Parcelable's creator through a static CREATOR field, which JvmField
         * exposes to Java.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlacesAutocomplete> = Creator()

        fun from(prediction: PlacesAutocompletePrediction) = PlacesAutocomplete(
                placeId = prediction.placeId,
                description = prediction.description,
                types = prediction.types ?: emptyList()
        )
    }
}
