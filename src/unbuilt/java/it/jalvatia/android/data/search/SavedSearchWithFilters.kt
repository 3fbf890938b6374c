/*
 * Carries a saved search with its filters across Android Parcels. writeToParcel writes the fields
 * in a fixed order, and the nested creator reads them back in that same order, so the two must
 * change together. The type enum travels as its name, the filter set as a count followed by each
 * parcelable filter, and hasNews as an int.
 */
package it.jalvatia.android.data.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchType
import java.util.LinkedHashSet

@Keep
data class SavedSearchWithFilters(
        val savedSearchId: String,
        var searchedItemId: Int,
        val searchedText: String,
        val locationName: String,
        val type: SavedSearchType,
        val lat: Double,
        val lng: Double,
        val filters: Set<SearchFilter>,
        val hasNews: Boolean) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SavedSearchWithFilters> =
            SavedSearchWithFiltersCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.savedSearchId)
        dest.writeInt(this.searchedItemId)
        dest.writeString(this.searchedText)
        dest.writeString(this.locationName)
        dest.writeString(this.type.name)
        dest.writeDouble(this.lat)
        dest.writeDouble(this.lng)
        // The count goes first so the reader knows how many filters follow.
        dest.writeInt(this.filters.size)
        for (filter in this.filters) {
            dest.writeParcelable(filter, flags)
        }
        // Booleans are written as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (this.hasNews) 1 else 0)
    }

    class SavedSearchWithFiltersCreator : Parcelable.Creator<SavedSearchWithFilters> {
        override fun createFromParcel(source: Parcel): SavedSearchWithFilters {
            val savedSearchId:String = source.readString()!!
            val searchedItemId:Int = source.readInt()
            val searchedText:String = source.readString()!!
            val locationName:String = source.readString()!!
            // valueOf throws if the stored name matches no constant.
            val type: SavedSearchType = SavedSearchType.valueOf(source.readString()!!)
            val lat:Double = source.readDouble()
            val lng:Double = source.readDouble()
            val filtersCount:Int = source.readInt()
            // LinkedHashSet keeps the filters in the order they were written and is sized from the
            // count.
            val filters:LinkedHashSet<SearchFilter> = LinkedHashSet<SearchFilter>(filtersCount)
            for (i in 0 until filtersCount){
               val filter: SearchFilter = source.readParcelable<SearchFilter>(SavedSearchWithFilters::class.java.classLoader)!!
                filters.add(filter)
            }
            val hasNews:Boolean = (source.readInt() != 0)
            return SavedSearchWithFilters(savedSearchId, searchedItemId, searchedText, locationName,type, lat, lng, filters, hasNews)
        }

        override fun newArray(size: Int): Array<SavedSearchWithFilters?> {
            return arrayOfNulls(size)
        }
    }
}
