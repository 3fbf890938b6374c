/*
 * Models a rectangular overlay on a page with a product id, position, size, enrichment kind and
 * optional action and resource URLs. It can be built from raw coordinates or from a Shape. It has
 * a check for each kind, and it writes itself to a Parcel and reads back through the nested
 * Creator exposed as CREATOR.
 */
package it.jalvatia.android.data.model.publication

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.data.model.Shape
import it.jalvatia.android.data.model.interfaces.IOverlay

data class Enrichment (
    val idProduct: String = "",
    override val height: Float = 0f,
    override val width: Float = 0f,
    override val x: Float = 0f,
    override val y: Float = 0f,
    val type: EnrichmentType = EnrichmentType.UNKNOWN,
    override val actionUrl: String? = null,
    override val resourceUrl: String? = null,
    val isExpanded: Boolean = false,
    var isNeededZoom: Boolean = false
): IOverlay {

    enum class EnrichmentType {
        UNKNOWN, PIN_EXTERNAL_LINK, PIN_CROP, AREA
    }

    /**
     * Copies the Shape's height, width, x and y into the primary fields and leaves isNeededZoom at
     * false.
     */
    constructor(
        idProduct: String,
        area: Shape,
        type: EnrichmentType,
        isExpanded: Boolean = false,
        actionUrl: String? = null,
        resourceUrl: String? = null
        ): this(
        idProduct,
        area.height,
        area.width,
        area.x,
        area.y,
        type,
        actionUrl,
        resourceUrl,
        isExpanded
        )

    fun isAreaType(): Boolean {
        return type == EnrichmentType.AREA
    }

    fun isPinCropType(): Boolean {
        return type == EnrichmentType.PIN_CROP
    }

    fun isPinExternalLinkType(): Boolean {
        return type == EnrichmentType.PIN_EXTERNAL_LINK
    }

    class Creator: Parcelable.Creator<Enrichment> {

        /**
         * Reads fields in the same order writeToParcel writes them. A null id or type string
         * throws, and valueOf throws on a type name that is not in EnrichmentType.
         */
        override fun createFromParcel(source: Parcel): Enrichment {
            return Enrichment(
                source.readString()!!,
                source.readFloat(),
                source.readFloat(),
                source.readFloat(),
                source.readFloat(),
                EnrichmentType.valueOf(source.readString()!!),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Enrichment?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Enrichment> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(idProduct)
            writeFloat(height)
            writeFloat(width)
            writeFloat(x)
            writeFloat(y)
            // Stored by name so the reader can rebuild the constant with valueOf.
            writeString(type.name)
            writeString(actionUrl)
            writeString(resourceUrl)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt((if (isExpanded) 1 else 0))
            writeInt((if (isNeededZoom) 1 else 0))

        }
    }
}
