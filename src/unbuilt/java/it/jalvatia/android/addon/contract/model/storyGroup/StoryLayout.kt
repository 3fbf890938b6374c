/*
 * Describes a story's layout type and three optional parts (header subtitle, overlay content and
 * call-to-action) and converts them to and from an Android Parcel. Story writes this layout
 * straight into its own parcel, so the order used here also fixes part of Story's format.
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

data class StoryLayout(
    val type: StoryLayoutType,
    val headerSubtitle: StoryTextResource?,
    val overlayContent: StoryLayoutOverlayContent?,
    val cta: StoryLayoutCta?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StoryLayout> {
        override fun createFromParcel(parcel: Parcel): StoryLayout {
            // Each optional part comes after an int flag. 0 means the part is absent and its
            // reader is skipped; any other value means its fields follow at once.
            return StoryLayout(
                StoryLayoutType.valueOf(parcel.readString()),
                if (parcel.readInt() == 0) null else StoryTextResource.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoryLayoutOverlayContent.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else StoryLayoutCta.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StoryLayout?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout type is stored by name and restored with valueOf, so the constant names must
        // match on both sides.
        dest.writeString(this.type.name)
        // The three flag-and-body blocks are written in the subtitle, overlay, cta order that the
        // reader expects. A layout with only a cta writes 0, 0, 1 and then the cta fields.
        if(this.headerSubtitle == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.headerSubtitle.writeToParcel(dest, flags)
        }
        if(this.overlayContent == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.overlayContent.writeToParcel(dest, flags)
        }
        if(this.cta == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.cta.writeToParcel(dest, flags)
        }
    }
}
