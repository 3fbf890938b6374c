/*
 * Holds one gib with its settings, type, origin, favourite state, optional call button and linked
 * flyer, and flattens it to and from a Parcel. The Parcel constructor and writeToParcel must stay
 * in lockstep. Each nullable settings, distance or call-button value is preceded by an int flag, 0
 * for null and 1 for present, and enums travel as their names. Image getters read through
 * flyerGibSettings, so they return null when settings or cover images are absent.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.model.gib.FlyerGibType
import it.jalvatia.android.data.model.gib.FromType
import it.jalvatia.android.data.model.gib.isDomination
import it.jalvatia.android.data.model.gib.isSponsored
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.ui.mainscreen.adapter.carouselmodels.CarouselItem
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

data class FlyerGib(
        val id: String? = null,
        val optionalGibGroupIdOrigin: Int = -1,
        val title: String? = null,
        val description: String? = null,
        val flyerGibSettings: FlyerGibSettings? = null,
        val type: FlyerGibType = FlyerGibType.UNKNOWN,
        val publicationUrl: String? = null,
        val flyerId: Int = -1,
        val fromType: FromType = FromType.Standard,
        val distance: Double? = null,
        val parentId: String? = null,
        val childrenCount: Int = 0,
        override val resourceId: Int = 0,
        override val resourceType: Int = 15,
        var isFavorite: Boolean = false,
        var callButton: CallButton? = null,
        var flyer: Flyer? = null,
        var shoppingPlaylistType: TrackingOrigin? = null,
        var shoppingPlaylistCategory: Int = -1,
        var positionInCollection : Int = -1,
        val isNew: Boolean = false
): Parcelable, IGenericResource, CarouselItem {
    /**
     * Falls back to 0 when there are no settings, so callers get a count without a null check.
     */
    val settingsCount get() = flyerGibSettings?.flyerPage ?: 0

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let {
                // A 0 flag means writeToParcel saw null settings and wrote nothing more; otherwise
                // the settings' own fields follow right here.
                if (it == 0) null else FlyerGibSettings.CREATOR.createFromParcel(parcel)
            },
            FlyerGibType.valueOf(parcel.readString()),
            parcel.readString(),
            parcel.readInt(),
            FromType.valueOf(parcel.readString()),
            parcel.readInt().let {
                // Uses the same flag scheme as the settings: a 1 is followed by the double, and a
                // 0 by nothing.
                if (it == 0) null else parcel.readDouble()
            },
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt().let {
                // The call button is flagged and written inline rather than through
                // writeParcelable, so it is rebuilt with its creator directly.
                if (it == 0) null else CallButton.CREATOR.createFromParcel(parcel)
            },
            parcel.readParcelable(FlyerGib::class.java.classLoader),
            parcel.readSerializable() as TrackingOrigin?,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0)

    val preferredFlyerId: Int?
        get() = when {
            // Elvis binds tighter than the comparison, so a missing retailer id becomes -1 and
            // fails the test. For example, a null retailerId with a flyer id of 42 gives 42, and a
            // retailerId of 0 with no flyer gives null.
            flyerGibSettings?.retailerId ?: -1 > 0 -> flyerGibSettings?.retailerId
            flyer?.id ?: -1 > 0 -> flyer?.id
             else -> null
        }

    val isSponsoredOrDomination: Boolean get() = fromType.isSponsored || fromType.isDomination


    /**
     * Dispatches by image type; DEFAULT prefers the still-life image and falls back to the crop.
     */
    fun getImage(type: FlyerGibImageType, side: Int) : String? {
        return when (type) {
            FlyerGibImageType.DEFAULT -> getDisplayImage(side)
            FlyerGibImageType.CROP -> getCropImage(side)
            FlyerGibImageType.STILL_LIFE -> getStillLifeImage(side)
        }
    }

    /**
     * An empty still-life string counts as missing, so with an empty still-life and a crop URL
     * present, the crop URL is returned.
     */
    private fun getDisplayImage(side: Int): String? =
          getStillLifeImage(side)?.takeIf { it.isNotEmpty() } ?: getCropImage(side)

    fun getCropImage(side: Int): String? =
            flyerGibSettings?.gibCoverImages?.getImageCrop(side)

    fun getStillLifeImage(side: Int): String? =
            flyerGibSettings?.gibCoverImages?.getImageStillLife(side)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here defines the format that the Parcel constructor reads. Reordering,
     * adding or removing a write without the matching read shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeInt(optionalGibGroupIdOrigin)
            writeString(title)
            writeString(description)
            if (flyerGibSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                flyerGibSettings.writeToParcel(this, flags)
            }
            writeString(type.name)
            writeString(publicationUrl)
            writeInt(flyerId)
            writeString(fromType.name)
            if (distance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(distance)
            }
            writeString(parentId)
            writeInt(childrenCount)
            writeInt(resourceId)
            writeInt(resourceType)
            writeInt(if (isFavorite) 1 else 0)
            if (callButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                callButton!!.writeToParcel(this, flags)
            }
            // writeParcelable records the flyer's class name, so readParcelable can rebuild it
            // with the class loader passed on read.
            writeParcelable(flyer, flags)
            writeSerializable(shoppingPlaylistType)
            writeInt(shoppingPlaylistCategory)
            writeInt(positionInCollection)
            // Booleans are stored as ints, 1 for true, and read back as true for any non-zero
            // value.
            writeInt(if (isNew) 1 else 0)
        }
    }

    companion object CREATOR: Parcelable.Creator<FlyerGib> {
        override fun createFromParcel(parcel: Parcel): FlyerGib = FlyerGib(parcel)

        override fun newArray(size: Int): Array<FlyerGib?> = arrayOfNulls(size)

    }
}
