/*
 * Wraps a UserAction as an open resource with id -1 and type 31, sending only the action's name
 * through a Parcel. The creator reads that string and resolves it with UserAction.valueOf, so the
 * written name must still match a UserAction on read.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import com.melretec.sftracker.dvc.useraction.UserAction
import it.jalvatia.android.data.model.interfaces.IGenericResource

open class EmptyStateInsideList(
    val userAction: UserAction
) : IGenericResource {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(userAction.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyStateInsideList> = EmptyStateInsideListCreator()
    }

    class EmptyStateInsideListCreator : Parcelable.Creator<EmptyStateInsideList> {
        override fun createFromParcel(parcel: Parcel): EmptyStateInsideList {
            // A null string makes the cast throw before valueOf runs.
            val userAction: UserAction = UserAction.valueOf(
               parcel.readString() as String
            )
            return EmptyStateInsideList(userAction)
        }

        override fun newArray(size: Int): Array<EmptyStateInsideList?> {
            return arrayOfNulls(size)
        }
    }
    override val resourceId: Int = -1
    override val resourceType: Int = 31
}
