/*
 * Turns a cross-sell impression payload into the fixed string map its event sends.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.dvc.flyercrossell.ImpressionPayload

/** The cross-sell impression's flyers, retailer and category as Localytics attributes. */
object ImpressionPayloadAttributes {
    /**
     * Nothing is filtered here, so all nine keys are always present. Ids are written with toString
     * and titles and names as they are.
     */
    fun of(payload: ImpressionPayload): Map<String, String> = mapOf(
        "Flyer ID" to payload.flyerId.toString(),
        "Flyer Title" to payload.flyerTitle,
        "Retailer ID" to payload.retailerId.toString(),
        "Retailer Name" to payload.retailerName,
        "Category ID" to payload.flyerCategoryId.toString(),
        "Category Name" to payload.flyerCategoryName,
        "Exit Flyer ID" to payload.exitFlyerId.toString(),
        "Exit Flyer Title" to payload.exitFlyerTitle,
        "Number Flyers Shown" to payload.numberFlyersShown.toString()
    )
}
