/*
 * Builds StoresViewModel with the stores list it was given, letting the view model take a
 * constructor argument that the default provider cannot supply.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.jalvatia.android.retailer.contract.model.Store

class StoresViewModelFactory(private val stores: List<Store>?): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts StoresViewModel itself or any of its supertypes, such as
        // ViewModel.
        if (modelClass.isAssignableFrom(StoresViewModel::class.java)) {
            return createViewModel() as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }

    private fun createViewModel(): StoresViewModel = StoresViewModel(stores)
}
