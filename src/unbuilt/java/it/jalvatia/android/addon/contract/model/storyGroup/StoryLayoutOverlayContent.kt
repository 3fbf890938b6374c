package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

/**
 * Story layout overlay content data.
 *
 * @property background Overlay background.
 * @property text Overlay text.
 * @property subtext Text sub title resource.
 * @property textColor Text color.
 * @property textAlign Text align.
 * @constructor Create a StoryLayoutOverlayContent from all its parameters.
 */
data class StoryLayoutOverlayContent(val background: String?,
                                     val text: String?,
                                     val subtext: StoryTextResource?,
                                     val textColor: String?,
                                     val textAlign: StoryOverlayType): Parcelable {

  companion object CREATOR : Parcelable.Creator<StoryLayoutOverlayContent> {
    override fun createFromParcel(parcel: Parcel): StoryLayoutOverlayContent {
      // Read order must mirror writeToParcel. The int before subtext says whether
      // StoryTextResource fields follow.
      return StoryLayoutOverlayContent(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
          null
        } else {
          StoryTextResource.createFromParcel(parcel)
        },
        parcel.readString(),
        StoryOverlayType.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<StoryLayoutOverlayContent?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(background)
    parcel.writeString(text)
    // Writes 1 and then the subtext fields, or just 0 when subtext is null. createFromParcel
    // checks this marker before reading.
    subtext?.let {
        parcel.writeInt(1)
        it.writeToParcel(parcel, flags)
    } ?: run {
        parcel.writeInt(0)
    }
    parcel.writeString(textColor)
    // Stored as the enum name; valueOf throws on a name StoryOverlayType lacks.
    parcel.writeString(textAlign.name)
  }
}
