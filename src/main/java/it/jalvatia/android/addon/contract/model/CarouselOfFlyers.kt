/*
 * Carries a list of flyers and a tracking origin as a parcelable resource, with type 23 and id -1
 * by default. writeToParcel writes the flyer count, each flyer, the origin as a Serializable, then
 * id and type, and CREATOR reads them back in exactly that order, so the two sides must change
 * together.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

data class CarouselOfFlyers(
    val listOfFlyers: List<Flyer>,
    val identifier: TrackingOrigin,
    override var resourceId: Int = -1,
    override val resourceType: Int = 23
) : IGenericResource {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(listOfFlyers.size)
        listOfFlyers.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeSerializable(identifier)
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<CarouselOfFlyers> {
        override fun createFromParcel(parcel: Parcel): CarouselOfFlyers = with(parcel) {
            val size = readInt()
            // Elements are collected as nullable because readParcelable returns a nullable type,
            // and the list is then cast to List<Flyer> with no check on each element.
            val array = ArrayList<Flyer?>(size)
            for (i in 0 until size) {
                array.add(readParcelable(CarouselOfFlyers::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            CarouselOfFlyers(
                array as List<Flyer>,
                readSerializable() as TrackingOrigin,
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<CarouselOfFlyers?> = arrayOfNulls(size)
    }
}
