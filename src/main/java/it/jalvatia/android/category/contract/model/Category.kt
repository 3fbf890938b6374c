/*
 * Category model that serves as a home tab, a push-settings entry and a generic resource, and that
 * sorts by priority. Apart from isActivePreference, which is a var, every property is fixed at
 * construction. Instances travel between components as Parcels: writeToParcel and
 * CategoryCreator.createFromParcel must handle the same 18 values in the same order, or fields
 * will be read into the wrong slots. equals and hashCode cover all 18 properties, so two
 * categories with the same id but any other differing value are not equal.
 */
package it.jalvatia.android.category.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.HomeTabItem
import it.jalvatia.android.data.model.HomeTabType
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsItem
import it.jalvatia.android.ui.drawer.push.settings.PushViewType

/**
 * resourceId defaults to the id argument and resourceType to 19, so a category built only with an
 * id still reports a resource identity. writeToParcel and describeContents override members
 * inherited through the implemented interfaces, since Parcelable is not declared here directly.
 */
class Category(
    val id: Int = -1, // category id
    val priority: Int = 0, // position within the categories list
    val bitmask: Int = 0, // category bitmask
    val name: String = "", // category name
    val slug: String = "", // category slug
    val isHome: Boolean = false,
    val isCoreg: Boolean = false,
    val isPreferenceMobile: Boolean = false, // boolean value indicating if current category preference should be showed on mobile
    val isDefaultPreferenceMobile: Boolean = false, // boolean value indicating if current category preference should be showed by default on mobile
    val isPreference: Boolean = false, // boolean value indicating if current category preference should be showed
    val isHighlight: Boolean = false, // boolean value indicating if current category preference should be highlighted
    val isPremium: Boolean = false, // boolean value indicating if current category is premium only
    val isDefaultChecked: Boolean = false, // boolean value indicating if current category preference should be checked by default
    val canShowMoreLink: Boolean = true, // boolean value indicating if current category can show the "more" link
    override val resourceId: Int = id, // generic resource id
    override val resourceType: Int = 19, // generic resource type
    val mode: Mode = Mode.MODE_ITEM,
    var isActivePreference: Boolean = false // boolean value indicating if current category preference should be checked
) : IGenericResource, HomeTabItem, PushSettingsItem, Comparable<Category> {

    override val tabName: String
        get() = name

    override val tabType: HomeTabType
        get() = HomeTabType.CATEGORY

    override val type: PushViewType
        get() = PushViewType.CATEGORY

    // Orders by priority first and falls back to resourceId only when priorities tie. For example,
    // priorities 2 and 2 with resourceIds 5 and 9 give 0 from the first comparison, so takeIf
    // yields null and the result is 5.compareTo(9), a negative number.
    override fun compareTo(other: Category): Int = priority.compareTo(other.priority).takeIf { it != 0 } ?: resourceId.compareTo(other.resourceId)

    override fun describeContents() = 0

    // Booleans are written as 1 or 0 ints, and createFromParcel turns them back with != 0. Adding,
    // removing or reordering a write here needs the same change in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(priority)
        dest.writeInt(bitmask)
        dest.writeString(name)
        dest.writeString(slug)
        dest.writeInt(if (isHome) 1 else 0)
        dest.writeInt(if (isCoreg) 1 else 0)
        dest.writeInt(if (isPreferenceMobile) 1 else 0)
        dest.writeInt(if (isDefaultPreferenceMobile) 1 else 0)
        dest.writeInt(if (isPreference) 1 else 0)
        dest.writeInt(if (isHighlight) 1 else 0)
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeInt(if (isDefaultChecked) 1 else 0)
        dest.writeInt(if (canShowMoreLink) 1 else 0)
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
        // Mode is stored by constant name and not by its value, so renaming an enum constant
        // changes what is written, and Mode.valueOf throws when it reads a name it does not know.
        dest.writeString(mode.name)
        dest.writeInt(if (isActivePreference) 1 else 0)
    }

    override fun toString(): String {
        return "Category(id=$id, priority=$priority, bitmask=$bitmask, name=$name, slug=$slug, isHome=$isHome, isCoreg=$isCoreg, isPreferenceMobile=$isPreferenceMobile, isDefaultPreferenceMobile=$isDefaultPreferenceMobile, isPreference=$isPreference, isHighlight=$isHighlight, isPremium=$isPremium, isDefaultChecked=$isDefaultChecked, canShowMoreLink=$canShowMoreLink, resourceId=$resourceId, resourceType=$resourceType, mode=$mode, isActivePreference=$isActivePreference)"
    }

    // Standard 31-multiplier combination over the same fields that equals compares, which keeps
    // the equals/hashCode contract. Because isActivePreference is mutable and included here,
    // toggling it changes the hash of a category already stored in a hash-based collection.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + bitmask.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + isHome.hashCode()
        result = 31 * result + isCoreg.hashCode()
        result = 31 * result + isPreferenceMobile.hashCode()
        result = 31 * result + isDefaultPreferenceMobile.hashCode()
        result = 31 * result + isPreference.hashCode()
        result = 31 * result + isHighlight.hashCode()
        result = 31 * result + isPremium.hashCode()
        result = 31 * result + isDefaultChecked.hashCode()
        result = 31 * result + canShowMoreLink.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + resourceType.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + isActivePreference.hashCode()
        return result
    }

    // Compares every constructor property, including the mutable isActivePreference, so the same
    // category before and after a preference toggle is not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Category) return false
        if (id != other.id) return false
        if (priority != other.priority) return false
        if (bitmask != other.bitmask) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (isHome != other.isHome) return false
        if (isCoreg != other.isCoreg) return false
        if (isPreferenceMobile != other.isPreferenceMobile) return false
        if (isDefaultPreferenceMobile != other.isDefaultPreferenceMobile) return false
        if (isPreference != other.isPreference) return false
        if (isHighlight != other.isHighlight) return false
        if (isPremium != other.isPremium) return false
        if (isDefaultChecked != other.isDefaultChecked) return false
        if (canShowMoreLink != other.canShowMoreLink) return false
        if (resourceId != other.resourceId) return false
        if (resourceType != other.resourceType) return false
        if (mode != other.mode) return false
        return isActivePreference == other.isActivePreference
    }

    @Suppress("Unused")
    enum class Mode(val value: Int) {
        MODE_ITEM(0),
        MODE_LINK(1)
    }

    /**
     * Custom CREATOR implementation in order to Instantiate Category class
     */
    class CategoryCreator : Parcelable.Creator<Category> {

        /**
         * Arguments are positional and follow the exact write order of writeToParcel. The !! on
         * strings holds because name, slug and mode.name are never written as null.
         */
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                Mode.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }
}
