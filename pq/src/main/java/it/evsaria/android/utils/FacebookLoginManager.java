/*
 * Connects the Facebook SDK login button to the app's own login flow. The constructor sets the
 * read permissions and registers this object as the button's callback through a CallbackManager.
 * The hosting activity must forward its onActivityResult here so the SDK can deliver the login
 * result. On success the current access token goes to the inherited login with source "1", which
 * starts the login service. Cancel and error both post a sticky LoginResponseEvent(true) on the
 * default EventBus.
 */
package it.evsaria.android.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import it.evsaria.android.events.LoginResponseEvent;

import org.greenrobot.eventbus.EventBus;

public class FacebookLoginManager extends LoginManager implements FacebookCallback<LoginResult> {

    private CallbackManager callbackManager;
    private String mFromLeafletId;

    public FacebookLoginManager(FragmentActivity activity, LoginButton loginButton, String fromLeafletId) {
        super(activity);
        loginButton.setReadPermissions("public_profile", "email",
                "user_friends", "user_location", "user_birthday", "user_likes");

        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, this);

        mFromLeafletId = fromLeafletId;
    }

    public static void logoutFromFacebook() {
        // Any exception from the SDK logout is swallowed here, while the instance method logout()
        // lets it propagate.
        try {
            com.facebook.login.LoginManager.getInstance().logOut();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void login() {
        // handled by login button
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // FB log in success
        login("1", AccessToken.getCurrentAccessToken().getToken(), "", "", mFromLeafletId);
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().postSticky(new LoginResponseEvent(true));
    }

    @Override
    public void onError(FacebookException e) {
        EventBus.getDefault().postSticky(new LoginResponseEvent(true));
    }

    public void logout() {
        com.facebook.login.LoginManager.getInstance().logOut();
    }
}
