/*
 * Combines tracking data with a flyer, its gib and lookups of the flyer's retailer and the
 * session's user category into an AnalyticsProduct. It returns null unless product, brand and
 * category are all present.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.products.AnalyticsProduct
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

fun buildAnalyticsProduct(
    trackingData: TrackingProductData,
    gib: FlyerGib,
    flyer: Flyer,
    sessionManager: SessionManager,
    retailerRepository: RetailerRepository
) : AnalyticsProduct? {
    // If any of these three values is null, no partial record is built and the function returns
    // null.
    val product = trackingData.product ?: return null
    val productBrand = trackingData.productBrand ?: return null
    val productCategory = trackingData.productCategory ?: return null

    val uiFlyer = flyer
    val retailerId = uiFlyer.retailerId
    // Both lookups use the flyer's retailer id. A null category or retailer is passed into the
    // record unchanged and does not cause a null result.
    val category: Category? = sessionManager.getCategory(retailerRepository, retailerId)
    val retailer: Retailer? = retailerRepository.getRetailer(retailerId)
    val flyerGib = gib
    return AnalyticsProduct(
        flyer = uiFlyer,
        gib = flyerGib,
        product = product,
        brand = productBrand,
        category = productCategory,
        retailer = retailer,
        userCategory = category,
    )
}
