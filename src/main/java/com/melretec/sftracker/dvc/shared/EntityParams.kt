/*
 * Turns category, retailer and flyer tracking info into attribute maps with display-style keys.
 * Each builder converts IDs to text and passes the map through dropNullValues, so a field that is
 * absent is left out instead of being sent.
 */
package com.melretec.sftracker.dvc.shared

import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.utils.ext.asFlag

object EntityParams {

fun buildCategoryParams(categoryInfo: CategoryTrackingInfo): Map<String, String> =
    dropNullValues(
        mapOf(
            "Category ID" to categoryInfo.categoryId()?.toString(),
            "Category Name" to categoryInfo.categoryName()
        )
    )

fun buildRetailerParams(retailerInfo: RetailerTrackingInfo): Map<String, String> =
    dropNullValues(
        mapOf(
            "Retailer ID" to retailerInfo.retailerId()?.toString(),
            "Retailer Name" to retailerInfo.retailerName()
        )
    )

/**
 * Paying Flyer appears only when isPaying is non-null, and it is then encoded with asFlag.
 */
fun buildFlyerParams(flyerInfo: FlyerTrackingInfo): Map<String, String> =
    dropNullValues(
        mapOf(
            "Flyer ID" to flyerInfo.flyerId()?.toString(),
            "Flyer Title" to flyerInfo.flyerTitle(),
            "Paying Flyer" to flyerInfo.isPaying()?.let { asFlag(it) }
        )
    )
}
