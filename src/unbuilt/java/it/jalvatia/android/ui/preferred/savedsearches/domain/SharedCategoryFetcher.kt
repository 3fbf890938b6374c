package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.data.mapper.SharedCategoryMapper
import it.jalvatia.android.data.model.sharedcategory.SharedCategory
import com.melretec.networking.service.sharedcategory.SharedCategoryService

/**
 * Concrete implementation of SharedCategorySource.
 *
 * Delegates to SharedCategoryService and maps response to domain model.
 *
 * @property sharedCategoryService Service for fetching categories
 */
class SharedCategoryFetcher(
    private val sharedCategoryService: SharedCategoryService,
) : SharedCategorySource {
    
    override suspend fun getSharedCategory(id: Int): SharedCategory? {
        // A failed request or an empty mapped list yields null; if several categories come back
        // for the id, only the first is kept.
        return sharedCategoryService.getSharedCategories(id.toString())
            .getOrNull()
            ?.let { SharedCategoryMapper.toSharedCategories(it) }
            ?.firstOrNull()
    }
}
