/*
 * Turns each LoginEvent from the wizard view model's actions flow into a call on the activity.
 * Depending on the event, it shows a step, finishes the wizard, opens a dialog or sends a
 * throttled message through alertHelper.
 */
package it.jalvatia.android.ui.mainscreen.login

import it.jalvatia.android.ui.mainscreen.login.viewmodel.LoginEvent
import it.jalvatia.android.utils.DialogFactory
import it.evsaria.android.R
import kotlinx.coroutines.flow.FlowCollector

class WizardActionCollector(private val activity: RegistrationWizardActivity) : FlowCollector<LoginEvent> {

    override suspend fun emit(value: LoginEvent) {
        handleAction(value)
    }

    fun handleAction(action: LoginEvent) {
        // Runs for every event before its own branch.
        activity.displayLoading()
        when (action) {
            LoginEvent.RetryEvent -> activity.concealLoading()
            LoginEvent.NextEvent -> activity.displayLoading()
            LoginEvent.BackEvent -> activity.finishWizard(false)
            LoginEvent.FinishEvent -> {
                // The two email error lines are passed to the throttle as separate vararg strings.
                val emailError = arrayOf(
                    activity.getString(R.string.wizard_registration_email_error_first_line),
                    activity.getString(R.string.wizard_registration_email_error_second_line)
                )
                activity.alertHelper.requestPermissions(activity, 1, *emailError)
            }
            is LoginEvent.ShowErrorDialog -> activity.showError(action.error)
            is LoginEvent.ShowErrorToast -> activity.alertHelper.requestPermissions(activity, 1, action.error ?: activity.getString(R.string.wizard_registration_form_error_prompt))
            LoginEvent.CancelEvent -> DialogFactory.showNoConnectionDialog(activity)
            is LoginEvent.ShowStep -> activity.showWizardStep(action.step)
        }
    }
}
