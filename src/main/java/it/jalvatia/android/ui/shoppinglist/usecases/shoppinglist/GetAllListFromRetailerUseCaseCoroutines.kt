/*
 * Streams the retailers, with their shopping lists and items, for the current country. A null
 * store emission becomes an empty list, and a failure while building the stream becomes a single
 * empty list.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetAllListFromRetailerUseCaseCoroutines(
    private val repository: ShoppingListRepositoryCoroutines,
    private val countryCode: String? = getCountryManager().countryCode
) {
    operator fun invoke(): Flow<List<RetailerWithShoppingListAndItems>> =
        try {
            // The country code is read once, when the object is built. If it is null, this line
            // throws into the catch.
            val country = requireNotNull(countryCode)
            // A null emission of the store reads as no lists.
            repository.getAllLists(country).map { it.orEmpty() }
        } catch (throwable: Throwable) {
            flowOf(emptyList())
        }
}
