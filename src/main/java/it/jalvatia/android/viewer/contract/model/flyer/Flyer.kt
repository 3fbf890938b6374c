package it.jalvatia.android.viewer.contract.model.flyer

import android.os.Parcel
import android.os.Parcelable

import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.data.model.interfaces.IGenericResource

import java.util.Date

/**
 * A flyer (brochure) of a retailer, as the lists, the viewer and the routers hold it.
 *
 * Open so that the flyer-shaped placeholders of the home feed (e.g. the XL placeholder) can stand in a list of
 * flyers under their own [resourceType]. [type] and [category] are the backend's flyer type and category codes
 * (see FlyerTypes); [premium] and [isActive] are the backend's 0/1 flags.
 */
open class Flyer(
    val id: Int = 0,
    override val resourceId: Int = id,
    val retailerId: Int = 0,
    val title: String? = null,
    val name: String? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val publishDate: Date? = null,
    val url: String? = null,
    val publicationUrl: String? = null,
    val publicationKey: String? = null,
    val imageUrl: String? = null,
    val impressionUrl: String? = null,
    val type: Int = 0,
    val category: Int = 0,
    val categoryId: Int? = null,
    val sortOrder: Int = 0,
    val rank: Int = 0,
    val pageCount: Int = 0,
    val startPage: Int? = null,
    val endPage: Int? = null,
    val viewCount: Int = 0,
    val premium: Int = 0,
    val isActive: Int = 1,
    val isWebp: Boolean = false,
    var isRead: Boolean = false,
    var isPending: Boolean = false,
    val distance: Double = 0.0,
    val settings: FlyerSettings? = null,
    var isFavorite: Boolean = false,
    var isHidden: Boolean = false,
    val medium_view_enabled: Boolean = false,
    val thumb_view_enabled: Boolean = false,
    var trackingSource: TrackingOrigin? = null,
    var position: Int = -1
) : IGenericResource {

    /** Flyers are resource type 13 in the backend's resource lists; placeholders override it. */
    override val resourceType: Int
        get() = FLYER_RESOURCE_TYPE

    /** True once the flyer's end date has passed; a flyer without an end date never expires. */
    val isExpired: Boolean
        get() = endDate?.before(Date()) ?: false

    /** True when the flyer carries at least one spotlight link. */
    val isSpotlight: Boolean
        get() = !settings?.spotlights.isNullOrEmpty()

    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        resourceId = parcel.readInt(),
        retailerId = parcel.readInt(),
        title = parcel.readString(),
        name = parcel.readString(),
        startDate = parcel.readDate(),
        endDate = parcel.readDate(),
        publishDate = parcel.readDate(),
        url = parcel.readString(),
        publicationUrl = parcel.readString(),
        publicationKey = parcel.readString(),
        imageUrl = parcel.readString(),
        impressionUrl = parcel.readString(),
        type = parcel.readInt(),
        category = parcel.readInt(),
        categoryId = parcel.readValue(Int::class.java.classLoader) as Int?,
        sortOrder = parcel.readInt(),
        rank = parcel.readInt(),
        pageCount = parcel.readInt(),
        startPage = parcel.readValue(Int::class.java.classLoader) as Int?,
        endPage = parcel.readValue(Int::class.java.classLoader) as Int?,
        viewCount = parcel.readInt(),
        premium = parcel.readInt(),
        isActive = parcel.readInt(),
        isWebp = parcel.readInt() != 0,
        isRead = parcel.readInt() != 0,
        isPending = parcel.readInt() != 0,
        distance = parcel.readDouble(),
        settings = parcel.readParcelable(FlyerSettings::class.java.classLoader),
        isFavorite = parcel.readInt() != 0,
        isHidden = parcel.readInt() != 0,
        medium_view_enabled = parcel.readInt() != 0,
        thumb_view_enabled = parcel.readInt() != 0,
        trackingSource = parcel.readSerializable() as TrackingOrigin?,
        position = parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(resourceId)
        dest.writeInt(retailerId)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeDate(startDate)
        dest.writeDate(endDate)
        dest.writeDate(publishDate)
        dest.writeString(url)
        dest.writeString(publicationUrl)
        dest.writeString(publicationKey)
        dest.writeString(imageUrl)
        dest.writeString(impressionUrl)
        dest.writeInt(type)
        dest.writeInt(category)
        dest.writeValue(categoryId)
        dest.writeInt(sortOrder)
        dest.writeInt(rank)
        dest.writeInt(pageCount)
        dest.writeValue(startPage)
        dest.writeValue(endPage)
        dest.writeInt(viewCount)
        dest.writeInt(premium)
        dest.writeInt(isActive)
        dest.writeInt(if (isWebp) 1 else 0)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isPending) 1 else 0)
        dest.writeDouble(distance)
        dest.writeParcelable(settings, flags)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeInt(if (medium_view_enabled) 1 else 0)
        dest.writeInt(if (thumb_view_enabled) 1 else 0)
        dest.writeSerializable(trackingSource)
        dest.writeInt(position)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val FLYER_RESOURCE_TYPE = 13

        @JvmField
        val CREATOR: Parcelable.Creator<Flyer> = object : Parcelable.Creator<Flyer> {
            override fun createFromParcel(parcel: Parcel): Flyer = Flyer(parcel)

            override fun newArray(size: Int): Array<Flyer?> = arrayOfNulls(size)
        }

        /** A date travels as its epoch millis, -1 standing for none. */
        private fun Parcel.writeDate(date: Date?) = writeLong(date?.time ?: -1L)

        private fun Parcel.readDate(): Date? = readLong().takeIf { it != -1L }?.let { Date(it) }
    }
}
