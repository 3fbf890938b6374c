/*
 * Builds a LoginFormViewModel from a given user, year-of-birth flag and location provider, so the
 * view model framework can create it with these arguments. The validators and the autofill flag
 * take the view model's defaults.
 */
package it.jalvatia.android.ui.mainscreen.login.form.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.model.identities.DCUser

class LoginFormViewModelFactory(
    private val user: DCUser,
    private val yearOfBirthRequired: Boolean,
    private val locationProvider: PositionProvider
) :
    ViewModelProvider.Factory {
    private fun createViewModel(): LoginFormViewModel {
        return LoginFormViewModel(user, yearOfBirthRequired, locationProvider)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts LoginFormViewModel or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(LoginFormViewModel::class.java)) {
            return createViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
