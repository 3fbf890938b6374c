/*
 * Adds a title to EmptyStateInsideList, overriding the type to 48 and replacing both the parcel
 * writer and the CREATOR. Its writeToParcel writes the title and then the action name, and its own
 * creator reads them in that order. It therefore does not use the parent's single-string layout.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import com.melretec.sftracker.dvc.useraction.UserAction

class EmptyStateNoContentInsideList(
    val title: String,
    private val userAction2: UserAction
) : EmptyStateInsideList(
    userAction = userAction2
) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyStateNoContentInsideList> =
            EmptyStateNoContentInsideListCreator()
    }

    class EmptyStateNoContentInsideListCreator :
        Parcelable.Creator<EmptyStateNoContentInsideList> {
        override fun createFromParcel(parcel: Parcel): EmptyStateNoContentInsideList {
            val title = parcel.readString()
            val userAction2 = UserAction.valueOf(
                parcel.readString() as String
            )
            return EmptyStateNoContentInsideList(
                title as String,
                userAction2
            )
        }

        override fun newArray(size: Int): Array<EmptyStateNoContentInsideList?> {
            return arrayOfNulls(size)
        }
    }

    override val resourceType: Int = 48
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(userAction2.name)
        }
    }
}
