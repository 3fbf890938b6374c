package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.data.search.SavedSearchWithFilters
import kotlinx.coroutines.flow.Flow

/**
 * Concrete implementation of AllSavedSearchesSource.
 *
 * Delegates to SavedSearchRepository.getAll() which provides a flow.
 *
 * @property savedSearchRepository Repository for data access
 */
class AllSavedSearchesProvider(
    private val savedSearchRepository: SavedSearchRepository,
) : AllSavedSearchesSource {
    
    override fun get(): Flow<List<SavedSearchWithFilters>> {
        // Returns the repository's flow as is; when and on which thread it emits is left to the
        // repository.
        return savedSearchRepository.getAll()
    }
}
