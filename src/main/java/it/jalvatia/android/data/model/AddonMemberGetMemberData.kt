/*
 * Holds the image, link and kind of a member-get-member addon and packs it into a Parcel. The read
 * order in createFromParcel must mirror the write order in writeToParcel, field for field.
 */
package it.jalvatia.android.data.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.interfaces.IGenericResource

data class AddonMemberGetMemberData (
    val image: String,
    val url: String,
    val type: MemberGetMemberType,
    override val resourceId: Int = -1,
    override val resourceType: Int = 41
) : IGenericResource, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(image)
            writeString(url)
            // The enum is stored by its constant name and rebuilt with valueOf on read, so a
            // renamed constant cannot be read back under its old name.
            writeString(type.name)
            writeInt(resourceId)
            writeInt(resourceType)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddonMemberGetMemberData> {
        override fun createFromParcel(parcel: Parcel): AddonMemberGetMemberData {
            return AddonMemberGetMemberData(
                image = parcel.readString() ?: "",
                url = parcel.readString() ?: "",
                type = MemberGetMemberType.valueOf(parcel.readString()!!),
                resourceId = parcel.readInt(),
                resourceType = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AddonMemberGetMemberData?> {
            return arrayOfNulls(size)
        }
    }
}
