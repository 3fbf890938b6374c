/*
 * Use case that clears every stored recent location through the repository and returns the
 * repository's Result as is.
 */
package it.jalvatia.android.ui.search.locationfilter.domain

class LocationSearchUseCaseImpl(private val repository: LocationSearchRepository) :
    LocationSearchUseCase {

    override suspend fun clearRecentLocations(query: String): Result<Unit> {
        return repository.clearAll()
    }
}
