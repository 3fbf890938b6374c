/*
 * Describes what the retailer details bottom sheet shows: one retailer with an optional store, a
 * list of category ids with a promo flag, or a single flyer id. Each subclass writes its fields to
 * a Parcel and reads them back through its CREATOR in exactly the same order, so any field added
 * to writeToParcel must be read at the same position in createFromParcel. Equality and hashing
 * compare field values, so two instances with the same fields are equal.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import java.util.ArrayList

/**
 * This class represents the type of the bottom sheet, that could be related to a retailer, a categories filter
 * or a flyer. This type will be parcelled, so every type has a parcelable version.
 */
sealed class BottomSheetType : Parcelable {

    /**
     * Both fields are nullable, and the parcel marks each one with a presence flag so that null
     * survives the round trip.
     */
    class ByRetailer(val retailer: Retailer?, val storeToOpen: Store? = null) : BottomSheetType(){

         companion object CREATOR : Parcelable.Creator<ByRetailer> {
             /**
              * Reads the presence flag before each object, mirroring writeToParcel: a zero flag
              * yields null and skips reading the object, and any other value reads it.
              */
             override fun createFromParcel(parcel: Parcel) = ByRetailer(
                 parcel.readInt().takeIf { it != 0 }?.let { Retailer.CREATOR.createFromParcel(parcel) },
                 parcel.readInt().takeIf { it != 0 }?.let { Store.CREATOR.createFromParcel(parcel)})

             override fun newArray(size: Int): Array<ByRetailer?> {
                 return arrayOfNulls(size)
             }
         }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByRetailer) return false

            if (retailer != other.retailer) return false
            if (storeToOpen != other.storeToOpen) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable value returns 0 for null, so an instance with
            // neither retailer nor store hashes to 31 * 0 + 0 = 0.
            var result = retailer.hashCode()
            result = 31 * result + storeToOpen.hashCode()
            return result
        }

        override fun toString(): String {
            return "ByRetailer(retailer=$retailer, storeToOpen=$storeToOpen)"
        }

        /**
         * For each field in turn it writes either 1 followed by the object, or just 0. A retailer
         * with no store becomes 1, the retailer's own fields, then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (retailer == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                retailer.writeToParcel(parcel,flags)}
            if (storeToOpen == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                storeToOpen.writeToParcel(parcel, flags)
            }
        }
     }

    class ByCategoriesFilter(val listOfCategoriesId: List<Int>, val hasPromo: Boolean) : BottomSheetType() {
        /**
         * The categories id and the promo flag
         */

        companion object CREATOR : Parcelable.Creator<ByCategoriesFilter> {
            /**
             * Reads the count, then that many ints, then the promo flag. A count of 0 gives an
             * empty list.
             */
            override fun createFromParcel(parcel: Parcel): ByCategoriesFilter {
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                for (i in 0 until size) {
                    list.add(parcel.readInt())
                }
                // Any nonzero int counts as true, which matches the 1 or 0 written by
                // writeToParcel.
                val hasPromo = parcel.readInt() != 0

                return ByCategoriesFilter(list, hasPromo)
            }

            override fun newArray(size: Int): Array<ByCategoriesFilter?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByCategoriesFilter) return false

            if (listOfCategoriesId != other.listOfCategoriesId) return false
            if (hasPromo != other.hasPromo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listOfCategoriesId.hashCode()
            result = 31 * result + hasPromo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ByCategoriesFilter(listOfCategoriesId=$listOfCategoriesId, hasPromo=$hasPromo)"
        }

        /**
         * The layout is the count, the ids in order, then the promo flag. For example, ids [3, 7]
         * with promo on become 2, 3, 7, 1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(listOfCategoriesId.size)
            for (i in 0 until listOfCategoriesId.size) {
                parcel.writeInt(listOfCategoriesId[i])
            }
            parcel.writeInt(if (hasPromo) 1 else 0)
        }
    }

    class ByFlyer(val flyerId: Int) : BottomSheetType() {
        /**
         * The flyer id
         */

        companion object CREATOR : Parcelable.Creator<ByFlyer> {
            override fun createFromParcel(parcel: Parcel): ByFlyer {
                return ByFlyer(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ByFlyer?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByFlyer) return false

            if (flyerId != other.flyerId) return false

            return true
        }

        override fun hashCode(): Int {
            return flyerId.hashCode()
        }

        override fun toString(): String {
            return "ByFlyer(flyerId=$flyerId)"
        }

        /**
         * The flyer id is the only field, so the parcel holds one int that createFromParcel reads
         * back directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(flyerId)
        }
    }
}
