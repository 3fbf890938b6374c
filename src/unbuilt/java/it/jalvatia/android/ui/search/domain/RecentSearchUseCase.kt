/*
 * Deletes a recent search by id through the repository and returns its Result unchanged, so
 * failures reach the caller.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.ui.search.repository.RecentSearchRepository

/**
 * UseCase responsible for deleting a recent search.
 */
class RecentSearchUseCase(
    private val repository: RecentSearchRepository
) : RecentSearchDeleter {

    override suspend fun deleteRecentSearch(id: String): Result<Unit> =
        repository.deleteRecentSearch(id)
}
