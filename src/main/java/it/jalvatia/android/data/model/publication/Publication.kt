/*
 * Holds a publication's URLs, page count and page ratio, plus a lazily created Bundle of
 * PublicationPage objects keyed by page number as text. Only the five constructor values pass
 * through the Parcel. A copy rebuilt by CREATOR therefore has no pages until addPage or addPages
 * refills them.
 */
package it.jalvatia.android.data.model.publication

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class Publication(
    val baseUrl: String = "",
    val publicationUrl: String = "",
    val pageUrls: Bundle = Bundle(),
    val size : Int = 0,
    val pageRatio : Float = 0f,
): Parcelable {

    var pages: Bundle? = null
        private set

    class Creator: Parcelable.Creator<Publication> {

        override fun createFromParcel(source: Parcel): Publication {
            return Publication(
                source.readString()!!,
                source.readString()!!,
                source.readBundle(Publication::class.java.classLoader)!!,
                source.readInt(),
                source.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Publication?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Publication> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(baseUrl)
            writeString(publicationUrl)
            writeBundle(pageUrls)
            writeInt(size)
            writeFloat(pageRatio)
        }
    }


    /**
     * Creates the page bundle on first use, and a later call with the same key replaces the
     * earlier page.
     */
    fun addPage(key: String?, page: PublicationPage?) {
        if(pages == null){
            pages = Bundle()
        }
        pages?.putParcelable(key, page)
    }

    fun addPages(pages: Bundle) {
        if(this.pages == null){
            // Keeps the caller's Bundle object itself, so later addPage calls also change that
            // Bundle.
            this.pages = pages
            return
        }
        this.pages?.putAll(pages)
    }

    fun getPage(index: Int): PublicationPage? {
        val key = index.toString()
        // Only positive indexes are looked up: index 3 reads key "3", while 0 or below returns
        // null.
        return if (index > 0) {
            pages?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(key, PublicationPage::class.java)
                else it.getParcelable<Parcelable>(key) as? PublicationPage
            }
        } else null
    }

    fun isComplete(): Boolean {
        // With no pages the left side is null and never equals size, so this is false even when
        // size is 0.
        return pages?.size() == size
    }

    fun isEmpty(): Boolean {
        return pages == null && size == 0 && pageRatio == 0f
    }

}
