/*
 * Bundles stores with a highlight flag and a StoreType into a parcelable resource of type 26.
 * Stores go through Store's own writeToParcel rather than writeParcelable, so no class name comes
 * before each entry, and reading calls Store.createFromParcel directly. Fields must keep the same
 * order in writeToParcel and createFromParcel.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.retailer.contract.model.Store

data class CarouselOfStore(
    val listOfStores: List<Store>,
    val isHighlightTab: Boolean,
    val storeType: StoreType,
    override val resourceId: Int = -1,
    override val resourceType: Int = 26
) : IGenericResource {

    companion object CREATOR : Parcelable.Creator<CarouselOfStore> {
        override fun createFromParcel(parcel: Parcel): CarouselOfStore = with(parcel) {
            CarouselOfStore(
                ArrayList<Store>().apply {
                    repeat(times = readInt()) {
                        add(Store.createFromParcel(this@with))
                    }
                }.toList(),
                readInt() != 0,
                StoreType.valueOf(readString()!!),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<CarouselOfStore?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listOfStores.size)
        listOfStores.forEach { item -> item.writeToParcel(dest, flags) }
        // The boolean is stored as 1 or 0 and read back as any non-zero value meaning true.
        dest.writeInt(if (isHighlightTab) 1 else 0)
        dest.writeString(storeType.name)
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
    }
}
