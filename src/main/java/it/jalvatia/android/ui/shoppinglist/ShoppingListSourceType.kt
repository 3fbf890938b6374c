/*
 * Describes where a shopping list was opened from, as a Parcelable sealed type with two cases.
 * FromViewer carries a retailer id and a flyer id and round-trips them as two ints. Standard
 * writes one marker int and is always read back as one shared instance.
 */
package it.jalvatia.android.ui.shoppinglist

import android.os.Parcel
import android.os.Parcelable

sealed class ShoppingListSourceType : Parcelable {

    class FromViewer(val retailerId: Int, val flyerId: Int) : ShoppingListSourceType() {

        /**
         * The CREATOR below reads the ints in this same order, retailerId then flyerId; reordering
         * either side would swap the two ids.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(retailerId)
            dest.writeInt(flyerId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromViewer) return false

            if (retailerId != other.retailerId) return false
            if (flyerId != other.flyerId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = retailerId.hashCode()
            // Combines both ids, e.g. retailerId 2 and flyerId 5 give 31 * 2 + 5 = 67.
            result = 31 * result + flyerId.hashCode()
            return result
        }

        override fun toString(): String {
            return "FromViewer(retailerID=$retailerId, flyerID=$flyerId)"
        }

        /**
         * Named CREATOR so that Android finds the static field it needs to rebuild a FromViewer
         * from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<FromViewer> {
            override fun createFromParcel(source: Parcel): FromViewer {
                return FromViewer(
                    retailerId = source.readInt(),
                    flyerId = source.readInt()
                )
            }
            override fun newArray(size: Int): Array<FromViewer?> = arrayOfNulls(size)
        }

    }

    class Standard private constructor() : ShoppingListSourceType() {


        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Standard> {
            override fun createFromParcel(source: Parcel): Standard {
                // Consumes the marker int written by writeToParcel so the parcel position lines
                // up, then returns the shared instance instead of a new object.
                source.readInt()
                return instance
            }
            override fun newArray(size: Int): Array<Standard?> = arrayOfNulls(size)

            val instance by lazy { Standard() }
        }

    }

}
