/*
 * Describes one story and writes it, with its nested layout and optional sub-group resource, into
 * an Android Parcel. writeToParcel writes every field in constructor order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Nested objects write straight
 * into the same Parcel, so adding, removing or reordering a field means changing both methods
 * together. Enums are stored as their names, and the unpublish date as a serialized object.
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.interfaces.IGenericResource

import java.util.Date

/**
 * Description of a single story.
 */
data class Story(
    val id: String,
    val scrollTime: String,
    val assetType: StoryType,
    val asset: String,
    val layout: StoryLayout,
    val trackingUrl: String?,
    val metaInfo: String?,
    val type: StoryAutoplayMode,
    val unpublishAt: Date,
    val idSubGroup: String,
    val resourceStorySubGroup: StoryGroupResource?,
    val background: String?,
    override val resourceId: Int = -1,
    override val resourceType: Int = 46
) : IGenericResource, Parcelable {
    companion object CREATOR : Parcelable.Creator<Story> {
        override fun createFromParcel(parcel: Parcel): Story {
            // Arguments are read by position. valueOf turns the enum names back into constants and
            // throws if a string matches none. The int read before the sub-group resource is a
            // presence flag, where 0 means null.
            return Story(
                parcel.readString(),
                parcel.readString(),
                StoryType.valueOf(parcel.readString()),
                parcel.readString(),
                StoryLayout.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                StoryAutoplayMode.valueOf(parcel.readString()),
                parcel.readSerializable() as Date,
                parcel.readString(),
                if (parcel.readInt() == 0) null else StoryGroupResource.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Story?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.scrollTime)
        // Enums are stored by name, so the valueOf calls in the reader need the same constant
        // names.
        dest.writeString(this.assetType.name)
        dest.writeString(this.asset)
        this.layout.writeToParcel(dest, flags)
        dest.writeString(this.trackingUrl)
        dest.writeString(this.metaInfo)
        dest.writeString(this.type.name)
        // The Date is written through Java serialization, and the reader casts readSerializable
        // back to Date.
        dest.writeSerializable(this.unpublishAt)
        dest.writeString(this.idSubGroup)
        // Writes 0 when there is no sub-group resource, or 1 followed by its fields, to match the
        // flag check in createFromParcel.
        if(this.resourceStorySubGroup == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.resourceStorySubGroup.writeToParcel(dest, flags)
        }
        dest.writeString(this.background)
        // resourceId and resourceType are written even when they hold their defaults, so the
        // rebuilt copy keeps the sender's values.
        dest.writeInt(this.resourceId)
        dest.writeInt(this.resourceType)
    }
}
