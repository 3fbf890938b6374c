/*
 * Runs a Facebook login from a fragment, fetches the user's profile with a Graph "me" request, and
 * reports the outcome to the caller as a LoginState. login starts the SDK flow and registers a
 * callback on the shared callbackManager. On success, requestUserProfile checks the result and
 * connectivity before sending the asynchronous request, and handleGraphResponse turns the returned
 * JSON into a DCUser. Cancel, error, a null result, no connection and a null response each end in
 * a Failure carrying a localized message. A StateFlow separately exposes whether the current
 * access token exists and is unexpired.
 */
package it.jalvatia.android.ui.mainscreen.login.login

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import com.melretec.location.position.PositionProvider

import it.jalvatia.android.data.exceptions.ConnectionException
import it.jalvatia.android.data.exceptions.LoginFacebookException
import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.data.model.identities.UserAction
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.evsaria.android.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONObject

import timber.log.Timber

class FacebookLoginRepository(
    private val context: Context,
    private val position: PositionProvider,
    private val connectionChecker: ConnectionChecker2
) : FacebookLoginSource {

    /**
     * The same manager is passed both to the login call and to registerCallback, which is how the
     * login result reaches the callback below.
     */
    private val callbackManager = CallbackManager.Factory.create()
    val retryErrorMessage = context.getString(R.string.wizard_registration_retry_error)
    private val connectionErrorMessage =
        context.getString(R.string.message_error_connection)


    /**
     * Set from the token when the repository is built; only logOut2 re-evaluates it afterwards.
     */
    private val mutableLoggedIn = MutableStateFlow(isAccessTokenValid())
    private val loggedIn = mutableLoggedIn.asStateFlow()

    /**
     * A null token and an expired token both count as logged out.
     */
    private fun isAccessTokenValid(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        return accessToken != null && !accessToken.isExpired
    }

    /**
     * A null JSON object is reported as a connection failure, not a login failure; otherwise the
     * profile becomes a DCUser tagged as a registration.
     */
    private fun handleGraphResponse(obj: JSONObject?, function: (LoginState) -> Unit) {
        if (obj == null) {
            Timber.c("onGraphSuccess NULL")
            function(LoginState.Failure(ConnectionException(connectionErrorMessage)))
            return
        }

        DCUser(obj, position).also {
            it.actionType = UserAction.REGISTER
            function(LoginState.Success(it))
        }
    }

    /**
     * A null result is checked before connectivity, so a null result always gets the retry
     * message, even when offline.
     */
    private fun requestUserProfile(result: LoginResult?, function: (LoginState) -> Unit) {
        if (result == null) {
            Timber.c("requestFbGraph - Result NULL")
            function(LoginState.Failure(LoginFacebookException(retryErrorMessage)))
            return
        } else if (!connectionChecker.isConnected()) {
            function(LoginState.Failure(ConnectionException(connectionErrorMessage)))
            return
        }

        // The response argument is ignored; only the JSON object decides between success and
        // failure.
        GraphRequest.newMeRequest(result.accessToken) { obj, response ->
            handleGraphResponse(obj, function)
        }.also {
            // The profile fields to request come from a string resource.
            it.parameters = Bundle().apply {
                putString("fields", context.getString(R.string.facebook_user_fields))
            }

            // The request runs asynchronously, so function is called when the response arrives,
            // after this method has returned.
            it.executeAsync()
        }
    }

    /**
     * The requested read permissions come from a string-array resource.
     */
    override fun login(fragment: Fragment, function: (LoginState) -> Unit) {
        LoginManager.getInstance().also {
            it.logInWithReadPermissions(
                fragment,
                callbackManager,
                fragment.resources.getStringArray(R.array.facebook_permissions).asList()
            )
            // Cancel and error both map to the same retry failure, so the caller cannot tell them
            // apart.
            it.registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        requestUserProfile(result, function)
                    }

                    override fun onCancel() {
                        function(LoginState.Failure(LoginFacebookException(retryErrorMessage)))
                    }

                    override fun onError(error: FacebookException) {
                        function(LoginState.Failure(LoginFacebookException(retryErrorMessage)))
                        Timber.c("FacebookCallback error")
                    }
                })
        }
    }

    /**
     * Emits the rechecked token state after logout so that collectors of the flow see the change.
     */
    override suspend fun logOut2() {
        LoginManager.getInstance().logOut()
        mutableLoggedIn.emit(isAccessTokenValid())
    }

    /**
     * Exposes a read-only view of the flag.
     */
    override fun getLoggedInFlow(): StateFlow<Boolean> = loggedIn

}
