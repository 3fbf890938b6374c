/*
 * Turns a (Retailer) -> Unit callback into a call to the view model's onRetailerDetailsClick,
 * passing the same Retailer unchanged each time it is invoked.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingFlyerViewModel

class RetailerDetailsClickAdapter(
    private val receiver: LandingFlyerViewModel
) : ((Retailer) -> Unit) {

    override fun invoke(retailer: Retailer) {
        dispatchRetailerDetailsClick(retailer)
    }

    private fun dispatchRetailerDetailsClick(retailer: Retailer) {
        receiver.onRetailerDetailsClick(retailer)
    }
}
