/*
 * Base for login strategies bound to an activity's application. A subclass starts login either
 * through login() or from a callback and then calls the protected login. That method builds a
 * LoginService intent with the LOGIN action and starts it as a service. onActivityResult does
 * nothing here and exists for subclasses that need activity results.
 */
package it.evsaria.android.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import it.evsaria.android.PQApplication;
import it.evsaria.android.service.LoginService;

public abstract class LoginManager {

    private PQApplication pqApplication;

    public LoginManager(FragmentActivity activity) {
        pqApplication = (PQApplication) activity.getApplication();
    }

    protected void login(String from, String token, String email, String password, String fromLeafletId) {
        // from must not be null, because equals is called on it. Any other value, including an
        // empty string, selects the email and password intent.
        Intent intent;
        // "1" marks a Facebook login
        if (from.equals("1")) {
            intent = LoginService.createFacebookIntent(pqApplication, "it.evsaria.android.service.action.LOGIN", token);
        } else {
            intent = LoginService.createIntent(pqApplication, "it.evsaria.android.service.action.LOGIN", email, password);
        }
        pqApplication.startService(intent);
    }

    public int getPQToken() {
        // A new PreferenceHelper is built on each call, and the token is read from it rather than
        // cached here.
        PreferenceHelper preferenceHelper = new PreferenceHelper(pqApplication);
        return preferenceHelper.getPQToken();
    }

    public abstract void login();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
