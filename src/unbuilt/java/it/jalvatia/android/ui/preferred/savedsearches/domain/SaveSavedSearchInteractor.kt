package it.jalvatia.android.ui.preferred.savedsearches.domain

import it.jalvatia.android.data.search.SavedSearchWithFilters

/**
 * Domain interactor for saving a saved search with notification.
 *
 * Delegates the save operation to [SavedSearchRepository] and notifies
 * the [SavedSearchNotifier] on successful save.
 *
 * @property repository Repository for data persistence
 * @property notifier Notifier called after a successful save
 */
class SaveSavedSearchInteractor(
    private val repository: SavedSearchRepository,
    private val notifier: SavedSearchNotifier,
) : SaveSavedSearchUseCase {

    override suspend fun saveSearch(filters: SavedSearchWithFilters) {
        val result = repository.saveSearch(filters)

        // A failed save is dropped silently: the notifier is not called and no error reaches the
        // caller.
        if (result.isSuccess) {
            notifier.notify(true)
        }
    }
}
