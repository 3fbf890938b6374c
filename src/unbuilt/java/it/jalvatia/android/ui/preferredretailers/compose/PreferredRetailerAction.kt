/*
 * Defines the closed set of events that the preferred-retailers UI emits. Data classes carry the
 * tapped flyer, retailer or item, and objects mark button taps without arguments, so a when over
 * it can be exhaustive.
 */
package it.jalvatia.android.ui.preferredretailers.compose

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.preferredretailers.PreferredRetailerItem
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

sealed interface PreferredRetailerAction {
    data class FlyerClick(val flyer: Flyer) : PreferredRetailerAction
    data class RetailerClick(val retailer: Retailer) : PreferredRetailerAction
    data class HeartButtonClick(val retailer: Retailer) : PreferredRetailerAction
    data object PositiveButtonClick : PreferredRetailerAction
    data object NegativeButtonClick : PreferredRetailerAction
    /**
     * This event carries the whole list item rather than only its retailer.
     */
    data class NotificationButtonClick(val preferredRetailerItem: PreferredRetailerItem) :
        PreferredRetailerAction

    data object CloseButtonClick : PreferredRetailerAction

}
