/*
 * Login manager fed by credentials given at construction. login() is overridden to do nothing, and
 * trylogin() is the entry point instead.
 */
package it.evsaria.android.utils;

import android.support.v4.app.FragmentActivity;

public class WebLoginManager extends LoginManager {

    private String mEmail;
    private String mPassword;
    private String mFromLeafletId;

    public WebLoginManager(FragmentActivity activity, String email, String password, String leafletId) {
        super(activity);
        mEmail = email;
        mPassword = password;
        mFromLeafletId = leafletId;
    }

    @Override
    public void login() {
        // do nothing
    }

    public void trylogin() {
        // Passes "0" and "" as the first two arguments, then the stored email, password and
        // leaflet id.
        login("0", "", mEmail, mPassword, mFromLeafletId);
    }
}
