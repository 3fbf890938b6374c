/*
 * Defines the interstitial contract: processRequest takes an AdvInterstitial bundling remote
 * config, retailer, flyer and category to prepare a load, and showIfEligible later displays the
 * ad.
 */
package it.jalvatia.android.ui.viewer.admob

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.utils.remoteconfig.InterstitialRemoteConfigData
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

internal interface InterstitialFlow {

    suspend fun processRequest(request: AdvInterstitial)
    suspend fun showIfEligible()

    data class AdvInterstitial(
        val remoteConfig: InterstitialRemoteConfigData,
        val retailer: Retailer,
        val flyer: Flyer,
        val categoryId: Int
    )
}
