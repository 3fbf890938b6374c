/*
 * Parcelable call-to-action for a story layout, holding label text, optional colours, a position
 * and a deeplink, written to a parcel as five strings in a fixed order.
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

data class StoryLayoutCta(val text: String,
                          val textColor: String?,
                          val background: String?,
                          val position: CtaPosition,
                          val deeplink: String): Parcelable {

    companion object CREATOR : Parcelable.Creator<StoryLayoutCta> {
        /**
         * Reads in the order writeToParcel writes; a null text or deeplink, or a position name
         * CtaPosition does not know, throws during unparceling.
         */
        override fun createFromParcel(inParcel: Parcel) =  StoryLayoutCta(
            text = inParcel.readString()!!,
            textColor = inParcel.readString(),
            background = inParcel.readString(),
            position = CtaPosition.valueOf(inParcel.readString()!!),
            deeplink = inParcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<StoryLayoutCta>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        outParcel
            .also {
                outParcel.writeString(text)
                outParcel.writeString(textColor)
                outParcel.writeString(background)
                // Stored by name so that valueOf can restore it.
                outParcel.writeString(position.name)
                outParcel.writeString(deeplink)
            }
    }
}
