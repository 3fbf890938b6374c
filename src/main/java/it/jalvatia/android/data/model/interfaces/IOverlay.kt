package it.jalvatia.android.data.model.interfaces

import android.os.Parcelable

/**
 * Something drawn over a flyer page (an enrichment: a product area, a crop pin or an external-link pin): its box
 * in page coordinates, the link it opens and the resource it shows.
 */
interface IOverlay : Parcelable {
    val height: Float
    val width: Float
    val x: Float
    val y: Float
    val actionUrl: String?
    val resourceUrl: String?
}
