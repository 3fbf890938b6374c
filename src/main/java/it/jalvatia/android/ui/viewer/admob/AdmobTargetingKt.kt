/*
 * Extension functions that add Ad Manager custom targeting key-values to a request builder from
 * flyer, retailer, category and store ids. Each id is written as a decimal string. The integer
 * paying flag becomes "true" only when it equals 1, so 0 or 2 both become "false". The banner and
 * interstitial adapters and the request holder call these while building requests.
 */
package it.jalvatia.android.ui.viewer.admob

import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Adds the flyer, paying and retailer targeting
 */
fun AdManagerAdRequest.Builder.addFlyerTargeting(
    flyerId: Int,
    isPaying: Int,
    retailerId: Int
) {
    addCustomTargeting("flyer_id", flyerId.toString())
    addCustomTargeting("is_paying", (isPaying == 1).toString())
    addCustomTargeting("retailer_id", retailerId.toString())
}

fun AdManagerAdRequest.Builder.addInterstitialTargeting(
    flyerId: Int,
    retailerId: Int,
    categoryId: Int,
    isPaying: Int,
    storeId: Int?
) {
    this.addCustomTargeting("flyer_id", flyerId.toString())
    this.addCustomTargeting("retailer_id", retailerId.toString())
    this.addCustomTargeting("category_id", categoryId.toString())
    this.addCustomTargeting("is_paying", (isPaying == 1).toString())
    // The store key is added only for a non-null store id; otherwise the request carries no
    // store_id at all.
    storeId?.let { this.addCustomTargeting("store_id", storeId.toString()) }
}

/**
 * Adds a peel immersive targeting
 */
fun AdManagerAdRequest.Builder.addPeelImmersiveTargeting(
    flyerId: Int,
    isPaying: Int,
    retailerId: Int,
    categoryId: Int,
    immersiveMode: Boolean = false
) {
    addCustomTargeting("flyer_id", flyerId.toString())
    addCustomTargeting("is_paying", (isPaying == 1).toString())
    // The immersive key is sent only when true, so a false value leaves the key absent rather than
    // sending "false".
    if (immersiveMode) {
        addCustomTargeting("immersive_mode", immersiveMode.toString())
    }
    addCustomTargeting("category_id", categoryId.toString())
    addCustomTargeting("retailer_id", retailerId.toString())
}

fun AdManagerAdRequest.Builder.addRequestTargeting(requestNumber: String, requestCategory: String) {
    addCustomTargeting("request_number", requestNumber)
    addCustomTargeting("request_category", requestCategory)
}
