/*
 * Streams one retailer's shopping lists narrowed to a single flyer. invoke checks its inputs, asks
 * the repository for that retailer's lists in the current country, keeps the first result and
 * passes it through filterItemsByFlyerId.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Both defaults are evaluated at construction, so the country code stays fixed for the object's
 * life.
 */
class GetItemsListFromFlyerIdUseCase(
    private val repository: ShoppingListRepositoryCoroutines =
        ShoppingListRepositoryCoroutinesImpl(),
    private val countryCode: String? = getCountryManager().countryCode
) {

    operator fun invoke(retailerId: Int, flyerId: Int): Flow<List<RetailerWithShoppingListAndItems>> =
        try {
            // Each failed check here throws into the catch, so a flyerId of 0 or an empty country
            // code yields one empty list.
            val country = requireNotNull(countryCode)
            require(country.isNotEmpty())
            require(flyerId > 0)
            require(retailerId > 0)
            // Keeps only the first retailer, restricted to the lists of the given flyer
            repository.getListsByRetailer(retailerId, countryCode).map { lists ->
                lists?.firstOrNull()
                    ?.let { listOf(filterItemsByFlyerId(it, flyerId)) }
                    ?: emptyList()
            }

        } catch (throwable: Throwable) {
            flowOf(emptyList())
        }

    /**
     * Builds a new entry with the same retailer but only the lists whose flyerId matches. For
     * example, lists with flyer ids 3, 5 and 3, filtered with flyerId 3, keep two.
     */
    internal fun filterItemsByFlyerId(
        retailerWithShoppingListAndItems: RetailerWithShoppingListAndItems,
        flyerId: Int
    ): RetailerWithShoppingListAndItems {
        val itemsFromFlyerId =
            retailerWithShoppingListAndItems.shoppingListsWithItem.filter { it.shoppingList.flyerId == flyerId }
        return RetailerWithShoppingListAndItems(
            retailerWithShoppingListAndItems.shoppingListRetailer,
            itemsFromFlyerId
        )
    }
}
