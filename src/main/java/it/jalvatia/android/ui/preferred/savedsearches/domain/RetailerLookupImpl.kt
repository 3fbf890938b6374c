package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository

/**
 * Real implementation backed by [RetailerRepository].
 *
 * Calls [RetailerRepository.getRetailer] for each id and silently skips
 * missing IDs.
 */
class RetailerLookupImpl(
    private val retailerRepository: RetailerRepository
) : RetailerLookup {

    override fun getRetailers(ids: List<Int>): List<Retailer> {
        // Output keeps input order but may be shorter: ids with no retailer are dropped, and
        // duplicate ids repeat.
        return ids.mapNotNull { id -> retailerRepository.getRetailer(id) }
    }
}
