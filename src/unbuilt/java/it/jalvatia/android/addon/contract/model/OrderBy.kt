/*
 * Wraps an OrderByType as a resource with id -1 and type 49 and stores it in a Parcel by its name.
 * The creator turns the string back with OrderByType.valueOf, so a null string or a name with no
 * matching constant fails on read.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.ui.flyerbycategory.view.composable.OrderByType

data class OrderBy(
    val orderByType: OrderByType
) : IGenericResource {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(orderByType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderBy> = OrderByCreator()
    }

    class OrderByCreator : Parcelable.Creator<OrderBy> {
        override fun createFromParcel(parcel: Parcel): OrderBy {
            val name = OrderByType.valueOf(parcel.readString() as String)
            return OrderBy(name)
        }

        override fun newArray(size: Int): Array<OrderBy?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These are fixed and never written, so every restored OrderBy gets them again.
     */
    override val resourceId: Int = -1
    override val resourceType: Int = 49
}
