/*
 * A recent location search made of a label and coordinates. Equality compares only the coordinates
 * after DistanceUtils.roundCoordinate, so two searches a tiny distance apart are equal whatever
 * their labels. It is Parcelable through a hand-written creator that reads the fields back in the
 * order writeToParcel writes them.
 */
package it.jalvatia.android.ui.search.locationfilter.domain

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.utils.ext.DistanceUtils
import java.util.Objects

data class RecentLocationSearch(
    val locationLabel: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    /**
     * locationLabel plays no part in this comparison; only the rounded longitude and latitude are
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is RecentLocationSearch) false
        else DistanceUtils.roundCoordinate(other.longitude) == DistanceUtils.roundCoordinate(
            longitude
        ) && DistanceUtils.roundCoordinate(other.latitude) == DistanceUtils.roundCoordinate(latitude)
    }

    /**
     * Hashes the label together with the raw, unrounded coordinates.
     */
    override fun hashCode(): Int {
        return Objects.hash(locationLabel, latitude, longitude)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of label, latitude and longitude must match the read order in
     * createFromParcel, or the values come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationLabel)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    internal class RecentLocationSearchCreator : Parcelable.Creator<RecentLocationSearch> {
        override fun createFromParcel(parcel: Parcel): RecentLocationSearch {
            // The !! throws if the parcel holds a null string at this point; writeToParcel always
            // writes the non-null label.
            return RecentLocationSearch(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<RecentLocationSearch?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentLocationSearch> = RecentLocationSearchCreator()
    }
}
