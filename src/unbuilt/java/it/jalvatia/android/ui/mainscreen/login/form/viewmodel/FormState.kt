/*
 * Sealed set of states for the form: a completed user, a full UI refresh or a city-only refresh
 * with field-enable flags, or an error wrapping a FormError.
 */
package it.jalvatia.android.ui.mainscreen.login.form.viewmodel

import it.jalvatia.android.data.model.identities.DCUser

sealed class FormState{

    //Results
    data class DataComplete(val user: DCUser): FormState()

    //UI Updates
    data class UpdateUI(val user: DCUser, val shoppingAlertEnabled: Boolean, val isProfilingEnabled: Boolean, val fieldEmailIsEnabled: Boolean, val city: String, val fieldCityIsEnabled: Boolean): FormState()
    data class UpdateCity(val city: String, val fieldCityIsEnabled: Boolean): FormState()

    //Error
    data class Error(val error: FormError): FormState()

}
