/*
 * Builds the string attributes of the web viewer's open and exit events. Ids are converted with
 * toString, booleans with toText and the origin with nameOf, and null entries are passed through
 * dropNullValues.
 */
package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.flyerwebview.ImpressionEvent
import com.melretec.sftracker.dvc.utils.ext.toText

/** Localytics attributes of a flyer opened in, and left from, the web viewer. */
object FlyerWebViewEventMapper {
    /**
     * Flyer ID, Paying Flyer, Flyer Type and Origin are always computed. The optional ids use
     * ?.toString(), so a missing one stays null for dropNullValues rather than becoming the text
     * "null".
     */
    fun toOpenProperties(event: FlyerOpenEvent): Map<String, String> = dropNullValues(
        mapOf(
            "Flyer ID" to event.flyerId.toString(),
            "Paying Flyer" to event.isFlyerPremium().toText(),
            "Flyer Type" to event.flyerType.code,
            "Category ID" to event.categoryId?.toString(),
            "Category Name" to event.categoryName,
            "Retailer ID" to event.retailerId?.toString(),
            "Retailer Name" to event.retailerName,
            "Origin" to event.origin.nameOf()
        )
    )

    /**
     * The flyer id, title and premium flag are nullable here too, so only Flyer Type is computed
     * unconditionally. There is no Origin key.
     */
    fun toExitProperties(event: ImpressionEvent): Map<String, String> = dropNullValues(
        mapOf(
            "Flyer ID" to event.flyerId?.toString(),
            "Flyer Title" to event.flyerTitle,
            "Paying Flyer" to event.flyerPremium?.toText(),
            "Flyer Type" to event.flyerType.code,
            "Category ID" to event.categoryId?.toString(),
            "Category Name" to event.categoryName,
            "Retailer ID" to event.retailerId?.toString(),
            "Retailer Name" to event.retailerName
        )
    )
}
