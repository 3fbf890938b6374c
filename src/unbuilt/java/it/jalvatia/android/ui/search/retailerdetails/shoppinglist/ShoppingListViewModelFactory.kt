/*
 * Builds RetailerShoppingListViewModel with a RetailerShoppingListUseCase that wraps the given
 * repository, and rejects any other ViewModel class.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.location.domain.LocationRepository

class ShoppingListViewModelFactory(private val locationRepository: LocationRepository) : ViewModelProvider.Factory {

    /**
     * Each call makes a new use case and a new view model.
     */
    private fun createViewModel() : RetailerShoppingListViewModel {
        return RetailerShoppingListViewModel(RetailerShoppingListUseCase(locationRepository))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(RetailerShoppingListViewModel::class.java)) {
            return createViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
