/*
 * Carries a category list as a parcelable resource of type 35, with id -1 by default. It is a
 * plain class rather than a data class, so equals and hashCode are identity-based. Categories are
 * written count first through their own writeToParcel and read back with
 * Category.createFromParcel, followed by id and type in the same order on both sides.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.interfaces.IGenericResource

class CategoriesFooter(
    val categoryList: List<Category>,
    override val resourceId: Int = -1,
    override val resourceType: Int = 35
) : IGenericResource {

    companion object CREATOR : Parcelable.Creator<CategoriesFooter> {
        override fun createFromParcel(parcel: Parcel): CategoriesFooter = with(parcel) {
            CategoriesFooter(
                ArrayList<Category>().apply {
                    repeat(times = readInt()) {
                        add(Category.createFromParcel(this@with))
                    }
                }.toList(),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<CategoriesFooter?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryList.size)
        // Each category is written without a class name, which is why reading calls
        // Category.createFromParcel directly.
        categoryList.forEach { component ->
            component.writeToParcel(parcel, flags)
        }
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
    }
}
