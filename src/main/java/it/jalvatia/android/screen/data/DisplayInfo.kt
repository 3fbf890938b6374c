/*
 * Carries one snapshot of display measurements across process or component boundaries as a
 * Parcelable. writeToParcel and DisplayInfoCreator must agree on a fixed field order: resolution,
 * width, height, density, screenWidth, screenHeight. Each nullable field gets a leading presence
 * flag, so a null can be told apart from a real value.
 */
package it.jalvatia.android.screen.data

import android.os.Parcel
import android.os.Parcelable

data class DisplayInfo(
    val resolution: Int,
    val width: Int?,
    val height: Int?,
    val density: Float?,
    val screenWidth: Int,
    val screenHeight: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(resolution)

            // Presence flag: 1 followed by the value, or 0 with nothing after it; for example
            // width 1080 writes 1 then 1080, while a null width writes only 0.
            if (width != null) {
                writeInt(1)
                writeInt(width)
            } else {
                writeInt(0)
            }

            if (height != null) {
                writeInt(1)
                writeInt(height)
            } else {
                writeInt(0)
            }

            if (density != null) {
                writeInt(1)
                writeFloat(density)
            } else {
                writeInt(0)
            }


            writeInt(screenWidth)
            writeInt(screenHeight)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayInfo> = DisplayInfoCreator()
    }

    class DisplayInfoCreator : Parcelable.Creator<DisplayInfo> {
        override fun createFromParcel(source: Parcel?): DisplayInfo {
            // Constructor arguments are evaluated left to right, so the reads follow the write
            // order. Any flag other than 0 counts as present, and a null source throws at the !!.
            return with(source!!) {
                DisplayInfo(
                    readInt(),
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readFloat()
                    },
                    readInt(),
                    readInt()

                )
            }
        }

        override fun newArray(size: Int): Array<DisplayInfo?> {
            return arrayOfNulls(size)
        }
    }
}
