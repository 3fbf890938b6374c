package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.ui.search.repository.SearchRepository2

/**
 * Concrete implementation of SharedBrandsSource.
 *
 * Delegates to SearchRepository2.fetchSharedBrands() with the ids joined by commas.
 *
 * @property sharedBrandRepository Repository for shared brands
 */
class SharedBrandsFetcher(
    private val sharedBrandRepository: SearchRepository2,
) : SharedBrandsSource {
    
    override suspend fun getSharedBrands(ids: List<Int>): List<SharedBrand> {
        // Ids go out as one comma-separated string, e.g. [3, 17, 42] becomes "3,17,42", with no
        // spaces.
        val idsString = ids.joinToString(",")
        return sharedBrandRepository.fetchSharedBrands(idsString)
    }
}
