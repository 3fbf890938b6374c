/*
 * Describes one store as a value that can be passed between Android components as a Parcelable.
 * Two defaults are derived from other parameters: storeCode starts as code and resourceId as id.
 * For example, Store(id = 5, code = "A1") has storeCode "A1" and resourceId 5 unless those are
 * given. resourceType defaults to 27 and goes through the parcel like any other field.
 */
package it.jalvatia.android.retailer.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.addon.contract.model.StoreType
import it.jalvatia.android.data.model.interfaces.IGenericResource

/**
 * A retailer's store. distance is the distance from the user's position (0 when unknown).
 * storeType, the icons and the position are set only for stores shown in a carousel. The parcel
 * holds every field in declaration order; [CREATOR] reads them back in the same order.
 */
data class Store(
        val id: Int = 0,

        val retailerId: Int = 0,

        val name: String? = null,

        val description: String = "",

        val code: String? = null,

        val address: String? = null,

        val city: String? = null,

        val latitude: Double = 0.0,

        val longitude: Double = 0.0,

        val distance: Double = 0.0,

        val region: String? = null,

        val phone: String? = null,

        val fax: String? = null,

        val website: String? = null,

        val moreInfo: String? = null,

        val storeCode: String? = code,

        val storeType: StoreType? = null,

        val iconRes: Int? = null,

        val drawableImageId: Int? = null,

        val isCarouselItem: Boolean = false,

        var positionInCollection: Int = 0,

        override val resourceId: Int = id,

        override val resourceType: Int = 27

) : Parcelable, IGenericResource {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(retailerId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(code)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(distance)
        parcel.writeString(region)
        parcel.writeString(phone)
        parcel.writeString(fax)
        parcel.writeString(website)
        parcel.writeString(moreInfo)
        // storeCode is written on its own rather than rebuilt from code, so a store whose two
        // codes differ keeps both after a round trip.
        parcel.writeString(storeCode)
        // The enum travels by name and comes back through StoreType.valueOf, so a name missing
        // from StoreType makes reading throw. A null type is written as null and read back as
        // null.
        parcel.writeString(storeType?.name)
        // writeValue, paired with readValue and the cast to Int?, keeps a null icon distinct from
        // 0.
        parcel.writeValue(iconRes)
        parcel.writeValue(drawableImageId)
        // The flag travels as 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (isCarouselItem) 1 else 0)
        parcel.writeInt(positionInCollection)
        // Written explicitly so that a resourceId given apart from id, say 9 for id 5, is not
        // reset to id when read.
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion object named CREATOR is exposed as the static CREATOR field that the Parcelable
     * lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<Store> {

        override fun createFromParcel(parcel: Parcel): Store = Store(
            id = parcel.readInt(),
            retailerId = parcel.readInt(),
            name = parcel.readString(),
            description = parcel.readString() ?: "",
            code = parcel.readString(),
            address = parcel.readString(),
            city = parcel.readString(),
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble(),
            distance = parcel.readDouble(),
            region = parcel.readString(),
            phone = parcel.readString(),
            fax = parcel.readString(),
            website = parcel.readString(),
            moreInfo = parcel.readString(),
            storeCode = parcel.readString(),
            storeType = parcel.readString()?.let { StoreType.valueOf(it) },
            iconRes = parcel.readValue(Int::class.java.classLoader) as Int?,
            drawableImageId = parcel.readValue(Int::class.java.classLoader) as Int?,
            isCarouselItem = parcel.readInt() != 0,
            positionInCollection = parcel.readInt(),
            resourceId = parcel.readInt(),
            resourceType = parcel.readInt()
        )

        override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
    }
}
