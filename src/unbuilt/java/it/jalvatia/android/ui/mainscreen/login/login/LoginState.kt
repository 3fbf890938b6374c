/*
 * The outcome of a login attempt: either the user or the exception that ended it.
 */
package it.jalvatia.android.ui.mainscreen.login.login

import it.jalvatia.android.data.model.identities.DCUser

sealed class LoginState {

    class Success(val user: DCUser) : LoginState()
    class Failure(val exception: Exception) : LoginState()
}
