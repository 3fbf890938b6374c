/*
 * Bundles fourteen values into one Parcelable: two image bundles, a page number, a FlyerGibLayout,
 * several price and link strings, a retailer id, a currency and a category string. equals and
 * hashCode cover every constructor value, the two private ones included, so two instances are
 * equal only when all fourteen match. writeToParcel writes the fields in constructor order.
 * CREATOR passes its reads straight into the constructor and relies on Kotlin evaluating arguments
 * left to right. Adding, removing or moving a field therefore means changing the constructor, the
 * write sequence and the read sequence together.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcel
import android.os.Parcelable

import it.jalvatia.android.data.model.gib.ImagesBundle

class FlyerGibSettings(
    private val retailerLogoImages: ImagesBundle? = null,
    val flyerPage: Int = 0,
    val gibCoverImages: ImagesBundle? = null,
    val layout: FlyerGibLayout? = null,
    val formattedPrice: String? = null,
    val originalPrice: String? = null,
    val sale: String? = null,
    val externalUrl: String? = null,
    val videoUrl: String? = null,
    val retailerId: Int = 0,
    val pricePrefix: String? = null,
    val priceSuffix: String? = null,
    private val currency: String? = null,
    val sharedCategory: String? = null
) : Parcelable {

    /**
     * currency is private, so this is the public way to read it. It returns the stored value as
     * is, null included.
     */
    fun getCurrencyValue() = currency

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlyerGibSettings) return false
        if (retailerLogoImages != other.retailerLogoImages) return false
        if (flyerPage != other.flyerPage) return false
        if (gibCoverImages != other.gibCoverImages) return false
        if (layout != other.layout) return false
        if (formattedPrice != other.formattedPrice) return false
        if (originalPrice != other.originalPrice) return false
        if (sale != other.sale) return false
        if (externalUrl != other.externalUrl) return false
        if (videoUrl != other.videoUrl) return false
        if (retailerId != other.retailerId) return false
        if (pricePrefix != other.pricePrefix) return false
        if (priceSuffix != other.priceSuffix) return false
        if (currency != other.currency) return false
        if (sharedCategory != other.sharedCategory) return false
        return true
    }

    /**
     * Folds each field in as 31 * result + fieldHash, with null counted as 0, in the same order as
     * equals. Int overflow wraps silently, which a hash tolerates. For example, with only
     * flyerPage = 2 set, the first two steps give 0 and then 2.
     */
    override fun hashCode(): Int {
        var result = retailerLogoImages?.hashCode() ?: 0
        result = 31 * result + flyerPage
        result = 31 * result + (gibCoverImages?.hashCode() ?: 0)
        result = 31 * result + (layout?.hashCode() ?: 0)
        result = 31 * result + (formattedPrice?.hashCode() ?: 0)
        result = 31 * result + (originalPrice?.hashCode() ?: 0)
        result = 31 * result + (sale?.hashCode() ?: 0)
        result = 31 * result + (externalUrl?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + retailerId
        result = 31 * result + (pricePrefix?.hashCode() ?: 0)
        result = 31 * result + (priceSuffix?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (sharedCategory?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FlyerGibSettings(" +
                "retailerLogoImages=$retailerLogoImages, " +
                "flyerPage=$flyerPage, " +
                "gibCoverImages=$gibCoverImages, " +
                "layout=$layout, " +
                "formattedPrice=$formattedPrice, " +
                "originalPrice=$originalPrice, " +
                "sale=$sale, " +
                "externalUrl=$externalUrl, " +
                "videoUrl=$videoUrl, " +
                "retailerId=$retailerId, " +
                "pricePrefix=$pricePrefix, " +
                "priceSuffix=$priceSuffix, " +
                "currency=$currency, " +
                "sharedCategory=$sharedCategory)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable Parcelable field is written as a presence int, either 1 followed by its
        // own data or a lone 0, so the reader knows whether a nested payload follows.
        retailerLogoImages?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(flyerPage)
        gibCoverImages?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        layout?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Strings go through writeString, which records null by itself, so they need no separate
        // presence flag.
        parcel.writeString(formattedPrice)
        parcel.writeString(originalPrice)
        parcel.writeString(sale)
        parcel.writeString(externalUrl)
        parcel.writeString(videoUrl)
        // retailerId sits between videoUrl and pricePrefix, and the second plain readInt in
        // CREATOR must land in this same slot.
        parcel.writeInt(retailerId)
        parcel.writeString(pricePrefix)
        parcel.writeString(priceSuffix)
        parcel.writeString(currency)
        parcel.writeString(sharedCategory)
    }

    companion object {

        @JvmField
        @Suppress("ClassName")
        val CREATOR: Parcelable.Creator<FlyerGibSettings> = object : Parcelable.Creator<FlyerGibSettings> {
            // Argument order is the read order. Each takeIf reads the presence flag, and then the
            // matching CREATOR reads the nested payload. That CREATOR must read exactly what its
            // writeToParcel wrote, or every later field is read from the wrong place.
            override fun createFromParcel(parcel: Parcel) = FlyerGibSettings(
                parcel.takeIf { it.readInt() != 0 }?.let { ImagesBundle.CREATOR.createFromParcel(it) },
                parcel.readInt(),
                parcel.takeIf { it.readInt() != 0 }?.let { ImagesBundle.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { FlyerGibLayout.CREATOR.createFromParcel(it) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires
            // for typed arrays.
            override fun newArray(size: Int): Array<FlyerGibSettings?> = Array(size) { null }
        }
    }
}
