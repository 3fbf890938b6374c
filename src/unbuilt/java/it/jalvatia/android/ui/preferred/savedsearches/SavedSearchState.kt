/*
 * Models the saved-searches screen as loading, a list of saved searches to show, or an empty
 * state.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import it.jalvatia.android.data.search.SavedSearchWithFilters

sealed interface SavedSearchState {
    data object Loading : SavedSearchState
    data class Content(val resources: List<SavedSearchWithFilters>) : SavedSearchState
    data object EmptyState : SavedSearchState
}
