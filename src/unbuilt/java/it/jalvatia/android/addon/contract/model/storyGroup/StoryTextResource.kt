package it.jalvatia.android.addon.contract.model.storyGroup

import android.os.Parcel
import android.os.Parcelable

/**
 * Story text resource.
 *
 * @property type The text type.
 * @property value The text value.
 * @constructor Create a StoryTextResource from all its parameters.
 *
 */
data class StoryTextResource(val type: StoryTextResourceType,
                             val value: String): Parcelable {

  companion object CREATOR: Parcelable.Creator<StoryTextResource> {
    /**
     * Reads the type name, then the value, as writeToParcel writes them. A null in either, or an
     * unknown type name, throws.
     */
    override fun createFromParcel(parcel: Parcel): StoryTextResource {
      return StoryTextResource(
        StoryTextResourceType.valueOf(parcel.readString()!!),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<StoryTextResource?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type.name)
    parcel.writeString(value)
  }
}
