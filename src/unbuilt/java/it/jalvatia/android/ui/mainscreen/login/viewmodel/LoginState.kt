package it.jalvatia.android.ui.mainscreen.login.viewmodel

import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.ui.mainscreen.login.ErrorDisplayType
import it.jalvatia.android.ui.mainscreen.login.RegistrationStep

sealed class LoginState {

    object Idle : LoginState()
    object Loading : LoginState()
    object Success : LoginState()
    object Dismissed : LoginState()

    data class Completed(val step: RegistrationStep, val user: DCUser) : LoginState()

    /**
     * The step is private, so outside this class it only affects equals, hashCode and toString.
     * Errors are shown as a toast unless stated otherwise.
     */
    data class Error(
        private val step: RegistrationStep,
        val error: Throwable,
        val typeErrorMessage: ErrorDisplayType = ErrorDisplayType.TOAST
    ) : LoginState()

}
