/*
 * Finds a retailer by slug, searching the repository's full retailer list unless another list is
 * passed.
 */
package it.jalvatia.android.data.model

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository

fun getRetailerWithSlug(
    slug: String?,
    allRetailers: List<Retailer> = RetailerRepository.getInstance().getAllRetailers()
): Retailer? {
    return runCatching {
        // A null or empty slug makes require throw, and runCatching turns that into a null result.
        require(!slug.isNullOrEmpty())
        allRetailers.firstOrNull { it.slug == slug }
    }.getOrNull()
}
