package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.data.search.SavedSearchWithFilters

/**
 * Concrete implementation of SavedSearchByIdSource.
 *
 * Delegates to SavedSearchRepository.getById().
 *
 * @property savedSearchRepository Repository for data access
 */
class SavedSearchByIdProvider(
    private val savedSearchRepository: SavedSearchRepository,
) : SavedSearchByIdSource {
    
    override suspend fun getSavedSearch(id: String): SavedSearchWithFilters {
        // The return type is non-null, so an unknown id can never yield null from here.
        return savedSearchRepository.getById(id)
    }
}
