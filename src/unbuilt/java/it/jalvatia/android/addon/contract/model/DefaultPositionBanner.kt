/*
 * Parcelable resource of type 25, with id 0 by default, holding an optional
 * LocationPermissionInfo. It is written as id, type, a presence flag of 0 or 1, then the enum name
 * only when present.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.utils.permissions.location.LocationPermissionInfo

data class DefaultPositionBanner(
    override val resourceId: Int = 0,
    override val resourceType: Int = 25,
    var copyValue: LocationPermissionInfo? = null
) : IGenericResource {

    companion object CREATOR : Parcelable.Creator<DefaultPositionBanner> {
        override fun createFromParcel(parcel: Parcel): DefaultPositionBanner = with(parcel) {
            DefaultPositionBanner(
                readInt(),
                readInt(),
                if (readInt() == 0) {
                    null
                } else {
                    LocationPermissionInfo.valueOf(readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<DefaultPositionBanner?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
        // A null copyValue writes only the 0 flag, which matches the reader's null branch.
        if (copyValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // copyValue is a var, so Kotlin does not smart-cast it after the null check and !! is
            // required.
            parcel.writeString(copyValue!!.name)
        }
    }
}
