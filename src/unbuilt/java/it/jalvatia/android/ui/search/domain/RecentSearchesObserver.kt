/*
 * Supplies saved searches as a flow for observers such as the empty-state check.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.ui.search.domain.model.SavedSearchModel
import it.jalvatia.android.ui.search.repository.SavedSearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class RecentSearchesObserver(
    private val repository: SavedSearchRepository
) : RecentSearchesSource {

    /**
     * getAll runs once per get call, and the flow emits that single snapshot and completes; later
     * changes are not emitted.
     */
    override fun get(): Flow<List<SavedSearchModel>> =
        flowOf(repository.getAll())
}
