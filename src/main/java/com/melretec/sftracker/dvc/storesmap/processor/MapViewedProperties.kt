package com.melretec.sftracker.dvc.storesmap.processor

import com.melretec.sftracker.dvc.storedetails.ImpressionData

/** The store shown on the map and its retailer and category. */
object MapViewedProperties {
    fun of(data: ImpressionData): Map<String, String> = mapOf(
        "Store ID" to data.storeId.toString(),
        "Retailer ID" to data.retailerId.toString(),
        "Retailer Name" to data.retailerName,
        "Category ID" to data.categoryId.toString(),
        "Category Name" to data.categoryName
    )
}
