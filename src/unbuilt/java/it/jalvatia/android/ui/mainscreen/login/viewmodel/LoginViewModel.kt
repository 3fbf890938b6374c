package it.jalvatia.android.ui.mainscreen.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    /**
     * There is no replay or buffer. A state emitted while nothing is collecting is dropped.
     */
    private val mutableStateFlow = MutableSharedFlow<LoginState>()
    val stateFlow: SharedFlow<LoginState> = mutableStateFlow.asSharedFlow()

    fun emitState(state: LoginState) {
        // The emit runs in viewModelScope, so it is cancelled once the ViewModel is cleared.
        viewModelScope.launch { mutableStateFlow.emit(state) }
    }

}
