/*
 * Models a resource made of a background color, a retailer logo, an auto-play time, a header, a
 * dot indicator style and a list of pages, and flattens the whole tree into one Parcel.
 * writeToParcel writes its own fields and then lets HeaderDomination and DotIndicatorDomination
 * append their fields inline. It then writes the page count, each page and finally resourceType.
 * DominationCreator reads in exactly that order, so every nested writer and reader must stay
 * symmetric or all later fields are misread.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.interfaces.IGenericResource

data class Domination(
    override val resourceId: Int,
    val backgroundColor: String?,
    val retailerLogo: String?,
    val autoPlayTime: Int,
    val header: HeaderDomination,
    val dotIndicator: DotIndicatorDomination,
    val pages: MutableList<PageDomination>,
    override val resourceType: Int = 42
) :
    IGenericResource {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(resourceId)
            writeString(backgroundColor)
            writeString(retailerLogo)
            writeInt(autoPlayTime)
            // Nested objects write no length or marker, so the parcel position after them depends
            // on their field count.
            header.writeToParcel(this, flags)
            dotIndicator.writeToParcel(this, flags)
            // write pages
            writeInt(pages.size)
            pages.forEach { can ->
                can.writeToParcel(this, flags)
            }
            writeInt(resourceType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Domination> = DominationCreator()
    }

    class DominationCreator : Parcelable.Creator<Domination> {
        override fun createFromParcel(parcel: Parcel): Domination {
            val resourceId: Int = parcel.readInt()
            val backgroundColor: String? = parcel.readString()
            val retailerLogo: String? = parcel.readString()
            val autoPlayTime: Int = parcel.readInt()
            val header: HeaderDomination = HeaderDomination.CREATOR.createFromParcel(parcel)
            val dotIndicator: DotIndicatorDomination = DotIndicatorDomination.CREATOR.createFromParcel(parcel)
            // read pages
            val pagesSize: Int = parcel.readInt()
            var colorBlock: PageDomination
            val pages: MutableList<PageDomination> = mutableListOf()
            // A count of zero yields an empty mutable list.
            for (i in 0 until pagesSize) {
                colorBlock = PageDomination.CREATOR.createFromParcel(parcel)
                pages.add(colorBlock)
            }
            val resourceType: Int = parcel.readInt()
            return Domination(
                resourceId,
                backgroundColor,
                retailerLogo,
                autoPlayTime,
                header,
                dotIndicator,
                pages,
                resourceType
            )
        }

        override fun newArray(size: Int): Array<Domination?> {
            return arrayOfNulls(size)
        }
    }

}
