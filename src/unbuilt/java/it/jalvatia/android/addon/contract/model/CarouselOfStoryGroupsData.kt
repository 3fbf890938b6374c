/*
 * Holds story groups as a parcelable resource of type 44, with id -1 by default. writeToParcel
 * writes the count and each group through its own writeToParcel, then id and type.
 * createFromParcel reads the count, calls StoryGroup.createFromParcel that many times and then
 * reads the two ints.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.data.model.interfaces.IGenericResource

data class CarouselOfStoryGroupsData(
    val listOfStoryGroups: List<StoryGroup>,
    override val resourceId: Int = -1,
    override val resourceType: Int = 44
) : IGenericResource {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(listOfStoryGroups.size)
        listOfStoryGroups.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<CarouselOfStoryGroupsData> {
        override fun createFromParcel(parcel: Parcel): CarouselOfStoryGroupsData = with(parcel) {
            CarouselOfStoryGroupsData(
                ArrayList<StoryGroup>().apply {
                    // A stored count of 0 skips the loop and gives an empty list.
                    repeat(times = readInt()) {
                        add(StoryGroup.createFromParcel(this@with))
                    }
                }.toList(),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<CarouselOfStoryGroupsData?> = arrayOfNulls(size)
    }
}
