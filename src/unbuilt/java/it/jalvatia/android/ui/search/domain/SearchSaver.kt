/*
 * Saves a search through the repository and tells the saved-search notifier, returning the
 * repository's Result either way.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchNotifier
import it.jalvatia.android.ui.search.domain.model.SavedSearchModel
import it.jalvatia.android.ui.search.repository.SavedSearchRepository

class SearchSaver(
    private val repository: SavedSearchRepository,
    private val savedSearches: SavedSearchNotifier
) : SearchSaveUseCase {

    override suspend fun saveSearch(search: SavedSearchModel): Result<Long> =
        repository.saveSearch(search).also {
            // The notifier is called only after a successful save, so a failure is returned with
            // no notification sent.
            if (it.isSuccess) {
                savedSearches.notifySaved()
            }
        }
}
