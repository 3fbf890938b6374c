/*
 * Deletes a whole RecentSearch through the repository's delete; exceptions from the repository
 * propagate to the caller.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.ui.search.entity.RecentSearch
import it.jalvatia.android.ui.search.repository.RecentSearchRepository

/**
 * UseCase responsible for deleting a recent search.
 */
class SearchDeleter(
    private val repository: RecentSearchRepository
) : SearchDeleteUseCase {
    /**
     * The block body discards any value delete returns, so callers get Unit.
     */
    override suspend fun deleteSearch(search: RecentSearch) {
       repository.delete(search)
    }
}
