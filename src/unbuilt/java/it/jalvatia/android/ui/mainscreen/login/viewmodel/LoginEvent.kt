package it.jalvatia.android.ui.mainscreen.login.viewmodel

import it.jalvatia.android.ui.mainscreen.login.RegistrationStep

sealed class LoginEvent {
    object BackEvent : LoginEvent()
    object NextEvent : LoginEvent()
    object FinishEvent : LoginEvent()
    /**
     * The error text is optional. Null means the dialog gets no message from the event.
     */
    data class ShowErrorDialog(val error: String? = null) : LoginEvent()
    data class ShowErrorToast(val error: String? = null) : LoginEvent()
    object RetryEvent: LoginEvent()
    object CancelEvent : LoginEvent()
    data class ShowStep(val step: RegistrationStep) : LoginEvent()
}
