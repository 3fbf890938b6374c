/*
 * Clears search history through the repository; the return type is inferred, so its result passes
 * straight through.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.ui.search.repository.SearchHistoryRepository

class SearchHistoryClearer(
    private val repository: SearchHistoryRepository
) : SearchHistoryClearing {

    override suspend fun clearSearchHistory() =
        repository.clearSearchHistory()
}
