/*
 * Builds the flyer viewer's ViewModel from the supplied view-state flow and a
 * GetFlyerItemsUseCase, which uses the location repository and a new ShoppingListData. Each create
 * call returns a new FlyerViewerViewModel; the ViewModelProvider keeps one instance per owner.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.location.domain.LocationRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListData
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.viewerfragment.shared.usecases.GetFlyerItemsUseCase
import kotlinx.coroutines.flow.Flow

class ViewerViewModelFactory(
    private val viewStateFlow: Flow<Result<ViewerFullData>>,
    private val locationRepository: LocationRepository
) :
    ViewModelProvider.Factory {

    private fun createViewModel() =
        FlyerViewerViewModel(
            viewStateFlow,
            GetFlyerItemsUseCase(locationRepository, shoppingListRepository = ShoppingListData())
        )

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of FlyerViewerViewModel, such as ViewModel
        // itself; any unrelated class falls through to the exception.
        if (modelClass.isAssignableFrom(FlyerViewerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return createViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
