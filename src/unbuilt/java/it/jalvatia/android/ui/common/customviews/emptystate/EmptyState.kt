/*
 * Holds the icon, title, message and button resource ids, the theme and a button flag for one
 * empty-state screen, and makes them Parcelable. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, because the parcel stores values by position and carries no field
 * names.
 */
package it.jalvatia.android.ui.common.customviews.emptystate

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.EmptyStateTheme

data class EmptyState(
    val iconRes: Int,
    val titleRes: Int,
    val messageRes: Int,
    val buttonRes: Int,
    val theme: EmptyStateTheme = EmptyStateTheme.EMPTY_STATE_THEME_LIGHT,
    val showButton: Boolean = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(iconRes)
            writeInt(titleRes)
            writeInt(messageRes)
            writeInt(buttonRes)
            // The theme is written as its enum constant name and read back with valueOf, which
            // throws if the name matches no constant; a null string makes the reader throw too.
            writeString(theme.name)
            // The boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (showButton) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyState> = object : Parcelable.Creator<EmptyState> {
            override fun createFromParcel(parcel: Parcel) : EmptyState =
                EmptyState(
                    iconRes = parcel.readInt(),
                    titleRes = parcel.readInt(),
                    messageRes = parcel.readInt(),
                    buttonRes = parcel.readInt(),
                    theme = EmptyStateTheme.valueOf(parcel.readString()!!),
                    showButton = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<EmptyState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
