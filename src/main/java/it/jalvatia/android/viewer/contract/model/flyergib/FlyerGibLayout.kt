/*
 * Keeps an optional list of optional FlyerGibButton entries, builds a MoreButton from the first
 * entry, and sends the list through a Parcel. writeToParcel and CREATOR share one layout, so they
 * must change together. The layout is a presence int for the list, then its size, then for each
 * element a presence int followed by that button's own parcel data.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable

class FlyerGibLayout(
    private val buttons: MutableList<FlyerGibButton?>? = mutableListOf()
) : Parcelable {

    fun getMoreButton(): MoreButton? {
        // A null list, an empty list or a null first entry each give null. Only index 0 is read,
        // so later buttons never produce a MoreButton.
        return buttons?.takeIf { it.isNotEmpty() }
            ?.getOrNull(0)?.let { moreButton ->
                val label = moreButton.value
                val url = moreButton.attributes?.url
                // Both parts must be non-empty. A first button with value "More" and an empty url
                // gives null, not a half-filled MoreButton.
                if (!label.isNullOrEmpty() && !url.isNullOrEmpty()) {
                    MoreButton(label, url)
                } else {
                    null
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlyerGibLayout) return false
        if (buttons != other.buttons) return false
        return true
    }

    override fun hashCode(): Int = buttons?.hashCode() ?: 0

    override fun toString(): String = "FlyerGibLayout(mobileButtons=$buttons)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For buttons [b, null] this writes 1, 2, 1, b's data, 0. A null list writes a single 0.
        buttons?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { button ->
                if (button == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    button.writeToParcel(parcel, flags)
                }
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        @Suppress("ClassName")
        val CREATOR: Parcelable.Creator<FlyerGibLayout> = object : Parcelable.Creator<FlyerGibLayout> {
            override fun createFromParcel(parcel: Parcel): FlyerGibLayout {
                // readInt inside takeIf always reads the presence flag, whether or not a list
                // follows it.
                val buttons = parcel.takeIf { it.readInt() != 0 }
                    ?.let {
                        val count = parcel.readInt()
                        mutableListOf<FlyerGibButton?>().apply {
                            repeat(count) {
                                val button = if (parcel.readInt() == 0) null else FlyerGibButton.CREATOR.createFromParcel(parcel)
                                this.add(button)
                            }
                        }
                    }
                return FlyerGibLayout(buttons)
            }

            override fun newArray(size: Int): Array<FlyerGibLayout?> = Array(size) { null }
        }
    }
}
