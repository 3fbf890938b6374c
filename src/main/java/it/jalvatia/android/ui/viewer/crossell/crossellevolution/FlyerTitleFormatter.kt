/*
 * Prefixes a flyer's title with its retailer's name, as in "Name - Title", and falls back to the
 * bare title when no retailer name is found.
 */
package it.jalvatia.android.ui.viewer.crossell.crossellevolution

import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

fun formatTitle(flyer: Flyer): String? {
    val retailer = RetailerRepository.getInstance().getRetailer(flyer.retailerId)
    return retailer?.name?.let { retailerText ->
        "$retailerText - ${flyer.title}"
    } ?: flyer.title
}
