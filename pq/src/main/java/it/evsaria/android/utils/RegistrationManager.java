/*
 * Starts LoginService with a sign-up intent built from the email and password, using the
 * application rather than the activity as the Context.
 */
package it.evsaria.android.utils;

import android.support.v4.app.FragmentActivity;

import it.evsaria.android.PQApplication;
import it.evsaria.android.service.LoginService;

public class RegistrationManager {

    private PQApplication pqApplication;

    public RegistrationManager(FragmentActivity activity) {
        // The activity's application must be a PQApplication, or this cast throws
        // ClassCastException.
        this.pqApplication = (PQApplication) activity.getApplication();
    }

    public void webRegistration(String email, String password, String firstName, String lastName, String areaId) {
        this.pqApplication.startService(LoginService.createIntent(this.pqApplication, "it.evsaria.android.service.action.SIGNUP", email, password));
    }

}
