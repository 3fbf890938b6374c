package it.jalvatia.android.data.model.publication

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of a publication (flyer): its number, where its enrichments are listed, and its image at each
 * resolution (small, standard, zoom, preview thumbnail). [enrichments] are attached once loaded.
 */
class PublicationPage(
    private val pageNumber: Int,
    val enrichmentsUrl: String?,
    val resourceUrlSmall: String?,
    private val resourceUrlZoom: String?,
    private val standardUrl: String?,
    val resourceUrlPreview: String?
) : Parcelable {

    var enrichments: List<Enrichment>? = null

    fun getPageNumber(): Int = pageNumber

    fun getResourceUrlZoom(): String? = resourceUrlZoom

    fun getStandardUrl(): String? = standardUrl

    /** True when the page is shown as an animated GIF. */
    fun hasGifResource(): Boolean =
        standardUrl?.substringBefore('?')?.endsWith(GIF_EXTENSION, ignoreCase = true) ?: false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageNumber)
        dest.writeString(enrichmentsUrl)
        dest.writeString(resourceUrlSmall)
        dest.writeString(resourceUrlZoom)
        dest.writeString(standardUrl)
        dest.writeString(resourceUrlPreview)
        dest.writeTypedList(enrichments)
    }

    companion object {
        private const val GIF_EXTENSION = ".gif"

        @JvmField
        val CREATOR: Parcelable.Creator<PublicationPage> = object : Parcelable.Creator<PublicationPage> {
            override fun createFromParcel(source: Parcel): PublicationPage =
                PublicationPage(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                ).apply {
                    enrichments = source.createTypedArrayList(Enrichment.CREATOR)
                }

            override fun newArray(size: Int): Array<PublicationPage?> = arrayOfNulls(size)
        }
    }
}
