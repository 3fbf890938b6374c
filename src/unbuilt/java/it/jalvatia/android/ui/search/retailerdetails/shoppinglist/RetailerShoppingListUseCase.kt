package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import com.melretec.location.domain.LocationRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListData
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingLists
import kotlinx.coroutines.flow.Flow

/**
 * Use case that retrieves the shopping lists of a retailer
 *
 * @param locationProvider Provider used to get the current country code
 * @param shoppingListRepository Repository used to get data
 *
 * @constructor Creates use case for retailer details
 *
 */
class RetailerShoppingListUseCase (
    private val locationProvider: LocationRepository,
    private val shoppingListRepository: ShoppingListRepository = ShoppingListData()
) {

    fun getShoppingList(retailerId: Int): Flow<List<RetailerWithShoppingLists?>> {
        // Read once per call, so a later country change needs a new call.
        val countryCode = locationProvider.get()

        // Throws synchronously, before any Flow exists, so a zero or negative retailerId or a null
        // or empty country code must be caught at the call site, not with the flow's catch
        // operator.
        if (retailerId <= 0 || countryCode.isNullOrEmpty()) {
            throw IllegalArgumentException("Invalid RetailerId or CountryCode")
        }

        return shoppingListRepository.getRetailerShoppingLists(retailerId = retailerId, countryCode)
    }
}
