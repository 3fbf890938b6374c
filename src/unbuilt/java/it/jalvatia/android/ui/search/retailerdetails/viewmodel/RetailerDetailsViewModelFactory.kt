/*
 * Builds RetailerDetailsViewModel for ViewModelProvider, passing only the position provider so
 * every other dependency takes its default.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.location.position.PositionProvider

class RetailerDetailsViewModelFactory(private val positionProvider: PositionProvider) : ViewModelProvider.Factory {

    private fun createViewModel(): RetailerDetailsViewModel {
        return RetailerDetailsViewModel(positionProvider)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself; any unrelated class throws.
        if (!modelClass.isAssignableFrom(RetailerDetailsViewModel::class.java))
            throw IllegalArgumentException("Unknown ViewModel class")
        // The check above makes T a supertype of the created class, so this cast holds.
        return createViewModel() as T
    }
}
