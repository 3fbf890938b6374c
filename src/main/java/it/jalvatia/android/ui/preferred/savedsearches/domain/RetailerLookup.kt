package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.retailer.contract.model.Retailer

/**
 * The retailers known for the given ids, in the order given.
 */
interface RetailerLookup {
    fun getRetailers(ids: List<Int>): List<Retailer>
}
