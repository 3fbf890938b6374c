/*
 * Maps each LoginState from the shared LoginViewModel's stateFlow onto the activity. Completed,
 * Error and Success are forwarded to the wizard view model, and the other states are handled by
 * the activity directly.
 */
package it.jalvatia.android.ui.mainscreen.login

import it.jalvatia.android.ui.mainscreen.login.viewmodel.LoginState
import kotlinx.coroutines.flow.FlowCollector

class WizardEventCollector(private val activity: RegistrationWizardActivity) : FlowCollector<LoginState> {

    override suspend fun emit(value: LoginState) {
        handleEvent(value)
    }

    fun handleEvent(event: LoginState) {
        when (event) {
            LoginState.Dismissed -> activity.concealLoading()
            LoginState.Idle -> activity.displayLoading()
            is LoginState.Completed -> activity.viewModel.onCompleted(event.user, event.step)
            is LoginState.Error -> activity.viewModel.onError(event.error, false, event.errorType)
            LoginState.Loading -> activity.finishWizard(false)
            LoginState.Success -> activity.viewModel.onSuccess()
        }
    }
}
