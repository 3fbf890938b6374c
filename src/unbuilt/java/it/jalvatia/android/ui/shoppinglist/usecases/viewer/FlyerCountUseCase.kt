/*
 * Exposes one flyer's item count as a Flow, scoped to the current country code, and falls back to
 * a single emitted 0 when the inputs are invalid or the lookup throws.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.viewer

import com.melretec.location.domain.LocationRepository

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FlyerCountUseCase(
    private val flyerRepository: ShoppingListRepository,
    private val countryCodeProvider: LocationRepository
) {
    /**
     * Only exceptions thrown while the flow is being built are caught here; errors the returned
     * flow emits later, during collection, reach the collector unchanged.
     */
    fun observeCount(flyerId: Int): Flow<Int> = runCatching {
        val countryCode = countryCodeProvider.get()
        if (countryCode.isNullOrEmpty()) throw Throwable("CountryCode is not valid")
        require(flyerId > 0) { "FlyerID is not valid" }
        flyerRepository.observeItemsCount(flyerId = flyerId, countryCode = countryCode)
    }.getOrElse { flowOf(0) }
}
