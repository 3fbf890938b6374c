package com.melretec.sftracker.dvc.storedetails.processor

import com.melretec.sftracker.dvc.storedetails.ImpressionData

/** The store, its retailer and category, and how many flyers it showed. */
object StoreViewedProperties {
    fun of(data: ImpressionData): Map<String, String> = mapOf(
        "Store ID" to data.storeId.toString(),
        "Retailer ID" to data.retailerId.toString(),
        "Retailer Name" to data.retailerName,
        "Category ID" to data.categoryId.toString(),
        "Category Name" to data.categoryName,
        "Number Flyers Shown" to data.numberFlyerShown.toString()
    )
}
