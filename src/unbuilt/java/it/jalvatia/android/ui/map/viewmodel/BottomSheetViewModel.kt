/*
 * Delivers bottom sheet requests to observers through a shared flow that replays the latest type.
 * showBottomSheet emits in a coroutine on the injected dispatcher, so callers do not suspend.
 */
package it.jalvatia.android.ui.map.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BottomSheetViewModel(private val context: CoroutineDispatcher = Dispatchers.b()) : ViewModel() {

    /**
     * replay = 1 makes a collector that subscribes later, such as a view recreated after rotation,
     * receive the last requested type at once; before the first emit it receives nothing.
     */
    private val mutableBottomSheet = MutableSharedFlow<BottomSheetType>(replay = 1)
    val bottomSheet = mutableBottomSheet as SharedFlow<BottomSheetType>

    /**
     * The emit runs in viewModelScope, so a request made after the view model is cleared is not
     * delivered.
     */
    fun showBottomSheet(type: BottomSheetType) {
        viewModelScope.launch(context) {
            mutableBottomSheet.emit(type)
        }
    }
}
