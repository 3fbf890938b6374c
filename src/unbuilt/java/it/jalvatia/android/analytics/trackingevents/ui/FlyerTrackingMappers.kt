package it.jalvatia.android.analytics.trackingevents.ui

import com.melretec.sftracker.dvc.shared.CategoryTrackingInfo
import com.melretec.sftracker.dvc.shared.FlyerTrackingInfo
import com.melretec.sftracker.dvc.shared.RetailerTrackingInfo
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Create a tracking info provider based on a [Flyer] instance. Uses [retailerById] and [categoryById]
 * to fulfill the requested information.
 */
fun createCategoryInfo(
    flyer: Flyer?,
    retailerById: (Int) -> Retailer?,
    categoryById: (Int) -> Category?
): CategoryTrackingInfo {
    // A null flyer and a retailer that is not found both leave the category id and name null.
    val retailer = flyer?.let { retailerById(it.retailerId) }
    val categoryId: Int?
    val categoryName: String?
    if (retailer != null) {
        val category = categoryById(retailer.categoryId)
        // If the category lookup fails, the retailer's own category id is still reported, but
        // without a name.
        categoryId = category?.id ?: retailer.categoryId
        categoryName = category?.name
    } else {
        categoryId = null
        categoryName= null
    }
    // Values are resolved once here, so calling the returned object never repeats the lookups.
    return object : CategoryTrackingInfo {
        override fun categoryId(): Int? = categoryId

        override fun categoryName(): String? = categoryName
    }
}

/**
 * Create a tracking info provider based on a [Flyer] instance.
 */
fun createFlyerInfo(flyer: Flyer?): FlyerTrackingInfo {
    val flyerId: Int? = flyer?.id
    val flyerName: String? = flyer?.name
    // Null when there is no flyer. Otherwise it is true only when premium equals 1.
    val isPremium: Boolean? = flyer?.let { it.premium == 1 }
    return object : FlyerTrackingInfo {
        override fun flyerId(): Int? = flyerId

        override fun flyerName(): String? = flyerName

        override fun isPremium(): Boolean? = isPremium
    }
}

/**
 * Create a tracking info provider based on a [Flyer] instance. Uses [retailerById]
 * to fulfill the requested information.
 *
 */
fun createRetailerInfo(flyer: Flyer?, retailerById: (Int) -> Retailer?): RetailerTrackingInfo {
    val retailer = flyer?.let { retailerById(it.retailerId) }
    // Falls back to the flyer's retailer id when the lookup finds nothing. It is null only when
    // the flyer is null.
    val retailerId = retailer?.id ?: flyer?.retailerId
    val retailerName = retailer?.name
    return object : RetailerTrackingInfo {

        override fun retailerName(): String? = retailerName

        override fun retailerId(): Int? = retailerId
    }
}
