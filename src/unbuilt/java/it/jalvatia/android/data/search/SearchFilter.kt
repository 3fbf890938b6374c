/*
 * Defines the kinds of search filter as a closed set of values that can travel through an Android
 * Parcel. Each variant's writeToParcel writes its fields in a fixed order, and its private Parcel
 * constructor reads them back in that same order. The CREATOR companion of each variant wraps that
 * constructor for the Parcelable machinery. The list variants write an element count first and
 * then hand each element to the element's own Parcelable code, while Order stores its two enum
 * values by name.
 */
package it.jalvatia.android.data.search

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.retailer.contract.model.Retailer

sealed interface SearchFilter : Parcelable {

    /**
     * Latitude and longitude are private, but as primary-constructor properties they still take
     * part in equals, hashCode and copy.
     */
    data class Location(
        private val latitude: Double,
        private val longitude: Double,
        val name: String
    ) : SearchFilter, Parcelable {

        /**
         * Reads must mirror writeToParcel: latitude, then longitude, then name. The two doubles
         * are indistinguishable in the parcel, so swapping them here would silently exchange the
         * coordinates. The !! throws if the name slot holds null.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeString(name)
        }

        /**
         * Zero declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location = Location(parcel)
            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }

    data class Retailers(val retailers: List<Retailer>) : SearchFilter, Parcelable {

        /**
         * Reads the count, then consumes exactly that many consecutive Retailer records. A count
         * of 3 gives three createFromParcel calls, and a count of 0 gives an empty list.
         */
        private constructor(parcel: Parcel) : this(
            mutableListOf<Retailer>().apply {
                val size = parcel.readInt()
                repeat(size) { add(Retailer.CREATOR.createFromParcel(parcel)) }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The size has to come before the elements, because the reading constructor needs it
            // to know when to stop.
            parcel.writeInt(retailers.size)
            retailers.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Retailers> {
            override fun createFromParcel(parcel: Parcel): Retailers = Retailers(parcel)
            override fun newArray(size: Int): Array<Retailers?> = arrayOfNulls(size)
        }
    }

    data class SharedBrands(val brands: List<SharedBrand>) : SearchFilter, Parcelable {

        private constructor(parcel: Parcel) : this(
            mutableListOf<SharedBrand>().apply {
                val size = parcel.readInt()
                // Same count-then-elements layout as Retailers, relying on SharedBrand.CREATOR for
                // each item.
                repeat(size) { add(SharedBrand.CREATOR.createFromParcel(parcel)) }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(brands.size)
            brands.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SharedBrands> {
            override fun createFromParcel(parcel: Parcel): SharedBrands = SharedBrands(parcel)
            override fun newArray(size: Int): Array<SharedBrands?> = arrayOfNulls(size)
        }
    }

    data class PriceRange(val min: Double, val max: Double) : SearchFilter, Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Min is written before max, and the constructor reads them back in that order.
            parcel.writeDouble(min)
            parcel.writeDouble(max)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PriceRange> {
            override fun createFromParcel(parcel: Parcel): PriceRange = PriceRange(parcel)
            override fun newArray(size: Int): Array<PriceRange?> = arrayOfNulls(size)
        }
    }

    data class Order(
        val sortType: SearchOrderField,
        val direction: Direction
    ) : SearchFilter, Parcelable {

        /**
         * valueOf throws IllegalArgumentException when the stored name matches no constant, for
         * example after a constant is renamed between writing and reading.
         */
        private constructor(parcel: Parcel) : this(
            SearchOrderField.valueOf(parcel.readString()!!),
            Direction.valueOf(parcel.readString()!!)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writing name rather than ordinal keeps reading independent of constant order, but it
            // ties reading to the constant names.
            parcel.writeString(sortType.name)
            parcel.writeString(direction.name)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order = Order(parcel)
            override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
        }
    }
}
