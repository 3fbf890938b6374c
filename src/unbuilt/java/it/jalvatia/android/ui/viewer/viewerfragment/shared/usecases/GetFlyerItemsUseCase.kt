/*
 * Provides a flyer's shopping-list items as a Flow, looked up by flyer id and by the country code
 * from the location repository. Checks that fail throw inside runCatching and turn into an empty
 * flow: for example, flyerId 0 or -3 gives flowOf(emptyList()).
 */
package it.jalvatia.android.ui.viewer.viewerfragment.shared.usecases

import com.melretec.location.domain.LocationRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetFlyerItemsUseCase(
    private val locationRepository: LocationRepository,
    private val shoppingListRepository: ShoppingListRepository
) {

    // Falls back to an empty list when the country code or the flyer id is missing
    fun loadFlyerItems(flyerId: Int?): Flow<List<ShoppingListItem>> = kotlin.runCatching {

        val countryCode = locationRepository.get() ?: throw IllegalArgumentException("countryCode is null")
        if (flyerId == null || flyerId <= 0)
            throw IllegalArgumentException("flyerID is not valid")

        // Only errors raised while getting this flow are caught here; errors the flow emits later
        // reach whoever collects it.
        shoppingListRepository.getShoppingListItems(flyerId, countryCode)
    }.getOrElse {
        flowOf(emptyList())
    }
}
