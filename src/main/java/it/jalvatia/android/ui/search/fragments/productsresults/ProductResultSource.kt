/*
 * Identifies what a product results search was started from: a shared category, a shared brand, or
 * a free-text search wrapped as a virtual category. Each subclass writes its own fields to a
 * Parcel and rebuilds them through its CREATOR, so values can be passed in a Bundle. The two
 * id-based subclasses expose their id and name through the common properties. The virtual subclass
 * has no id or name and carries only the search string.
 */
package it.jalvatia.android.ui.search.fragments.productsresults

import android.os.Parcel
import android.os.Parcelable

/**
 * Source of a product results search.
 * Either a brand, a category, or a virtual category actually containing a search term
 */
sealed class ProductResultSource : Parcelable {

    /**
     * Numeric id of the source; the virtual category fixes it to -1.
     */
    abstract val sourceId: Int

    /**
     * Display name of the source; the virtual category leaves it empty and keeps its text in
     * search instead.
     */
    abstract val sourceName: String

    data class FromSharedCategory(val id: Int, val name: String) : ProductResultSource() {

        override val sourceId: Int
            get() = id

        override val sourceName: String
            get() = name

        override fun describeContents() = 0

        /**
         * Fields are written as id, then name, and createFromParcel must read them back in the
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSharedCategory> {
                // A null name read from the parcel throws here instead of building an instance
                // with a missing name.
                override fun createFromParcel(parcel: Parcel): FromSharedCategory =
                    FromSharedCategory(parcel.readInt(), parcel.readString()!!)

                override fun newArray(size: Int): Array<FromSharedCategory?> = arrayOfNulls(size)
            }
        }
    }

    data class FromSharedBrand(val id: Int, val name: String) : ProductResultSource() {

        override val sourceId: Int
            get() = id

        override val sourceName: String
            get() = name

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSharedBrand> {
                // Reads id and then name, matching the order writeToParcel uses; a null name
                // throws.
                override fun createFromParcel(parcel: Parcel): FromSharedBrand =
                    FromSharedBrand(parcel.readInt(), parcel.readString()!!)

                override fun newArray(size: Int): Array<FromSharedBrand?> = arrayOfNulls(size)
            }
        }
    }

    data class FromSharedCategoryVirtual(val search: String) : ProductResultSource() {

        /**
         * Fixed at -1 because a search term has no backing id; the value is never written to the
         * Parcel.
         */
        override val sourceId: Int = -1

        /**
         * Left empty; getDisplayName reads search for this subclass rather than this property.
         */
        override val sourceName: String = ""

        override fun describeContents() = 0

        /**
         * Only the search string is written, because sourceId and sourceName are constants rebuilt
         * by the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(search)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSharedCategoryVirtual> {
                // A null search string read from the parcel throws.
                override fun createFromParcel(parcel: Parcel): FromSharedCategoryVirtual =
                    FromSharedCategoryVirtual(parcel.readString()!!)

                override fun newArray(size: Int): Array<FromSharedCategoryVirtual?> =
                    arrayOfNulls(size)
            }
        }
    }
}
