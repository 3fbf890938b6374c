/*
 * Emits whether the empty-search state should be shown by combining the history repository's
 * loading flag with the recent-searches list.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.ui.search.domain.model.SavedSearchModel
import it.jalvatia.android.ui.search.repository.SearchHistoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class EmptySearchStateFlow(
    private val repository: SearchHistoryRepository,
    private val recentSearches: RecentSearchesSource
) : EmptySearchStateObservable {

    /**
     * Emits once both flows have emitted, then on each change: loading=false with an empty list
     * gives true, while loading=true gives false for any list.
     */
    override fun observeEmptyState(): Flow<Boolean> = combine(
        repository.observeIsLoading(),
        recentSearches.get()
    ) { isLoading: Boolean, data: List<SavedSearchModel> ->
        !isLoading && data.isEmpty()
    }
}
