/*
 * Holds a group of stories with its header, resource, read flag and carousel position, and writes
 * the whole tree into one Android Parcel. writeToParcel writes the id and type, then the nested
 * header and resource, then a story count followed by each Story, then the flags and ids.
 * createFromParcel reads them back in the same sequence into local values before it builds the
 * group. The two methods must stay in step, because any mismatch shifts every later read.
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.interfaces.IGenericResource

import java.util.ArrayList

/**
 * Data class describing a group of stories
 * - [id] is the identifier of the group
 */
data class StoryGroup(
    val id: String,
    val type: StoryAutoplayMode,
    val header: StoryGroupHeader,
    val resource: StoryGroupResource,
    val stories: List<Story>,
    var isReadStory: Boolean = false,
    var positionInCarousel: Int = 0,
    override val resourceId: Int = -1,
    override val resourceType: Int = 45
) : Parcelable, IGenericResource {
    companion object CREATOR : Parcelable.Creator<StoryGroup> {
        override fun createFromParcel(parcel: Parcel): StoryGroup {
            val id = parcel.readString()
            // valueOf throws if the stored name matches no StoryAutoplayMode constant.
            val type = StoryAutoplayMode.valueOf(parcel.readString())
            val header = StoryGroupHeader.createFromParcel(parcel)
            val resource = StoryGroupResource.createFromParcel(parcel)
            // The count says how many Story records follow. For two stories the parcel holds 2 and
            // then two full Story blocks. For zero the loop is skipped and the list is empty.
            val storiesSize = parcel.readInt()
            val stories: MutableList<Story> = ArrayList(storiesSize)
            for (i in 0 until storiesSize) {
                stories += Story.createFromParcel(parcel)
            }
            // Booleans are stored as ints, and any nonzero value reads as true, which matches the
            // 1 or 0 that writeToParcel writes.
            val isReadStory = parcel.readInt() != 0
            val positionInCarousel = parcel.readInt()
            val resourceId = parcel.readInt()
            val resourceType = parcel.readInt()
            return StoryGroup(
                id, type, header, resource, stories, isReadStory, positionInCarousel, resourceId, resourceType
            )
        }

        override fun newArray(size: Int): Array<StoryGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(this.type.name)
        header.writeToParcel(dest, flags)
        resource.writeToParcel(dest, flags)
        // The size must come before the stories, because the reader needs it to know how many to
        // read.
        dest.writeInt(stories.size)
        for (it in stories) {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isReadStory) 1 else 0)
        dest.writeInt(positionInCarousel)
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
    }
}
