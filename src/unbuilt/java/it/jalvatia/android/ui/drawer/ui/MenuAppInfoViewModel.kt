/*
 * Holds the app info screen's user id as a read-only StateFlow that starts as null. The id is
 * filled from AppInfoUseCase each time fetchUserId runs.
 */
package it.jalvatia.android.ui.drawer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.ui.drawer.domain.AppInfoUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MenuAppInfoViewModel(
    private val useCase: AppInfoUseCase,
    private val scope: CoroutineDispatcher
) : ViewModel() {

    private val mutableUserId = MutableStateFlow<String?>(null)
    val userId: StateFlow<String?> = mutableUserId.asStateFlow()

    fun fetchUserId() {
        // Each call launches a new coroutine on the injected dispatcher within viewModelScope.
        // Overlapping fetches can finish in any order, and the last one to emit wins. All of them
        // are cancelled when the view model is cleared.
        viewModelScope.launch(scope) {
            val value = useCase.loadUserId()
            mutableUserId.emit(value)
        }
    }
}
