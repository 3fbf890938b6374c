/*
 * Performs email/password or Facebook login, and email/password signup, against the UserService
 * REST API, one intent at a time. The factory methods pack the credentials into a HashMap extra
 * with a type flag: "0" for email and "1" for Facebook. onHandleIntent builds the request
 * parameters from that flag and runs the call synchronously. With a usable token it stores the
 * token, looks up the user id, uploads local favourites and forces a FirebaseManager update.
 * Success or rejection is posted as a sticky LoginResponseEvent or SignupResponseEvent, and a
 * missing host as a NetworkErrorEvent.
 */
package it.evsaria.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.UserService;
import it.evsaria.android.events.LoginResponseEvent;
import it.evsaria.android.events.NetworkErrorEvent;
import it.evsaria.android.events.SignupResponseEvent;
import it.evsaria.android.manager.FirebaseManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.manager.UserManager;
import it.evsaria.android.models.v2.AccessToken;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class LoginService extends IntentService {

	public static final String ACTION_LOGIN = "it.evsaria.android.service.action.LOGIN";
	public static final String ACTION_SIGNUP = "it.evsaria.android.service.action.SIGNUP";

	public static final String ARG_LOGIN_PARAMS = "it.evsaria.android.service.arg.LOGIN_PARAMS";

	public LoginService() {
		super("SyncService");
	}

	/**
	 * The action is passed through unchanged, so the same builder serves ACTION_LOGIN and
	 * ACTION_SIGNUP.
	 */
	public static Intent createIntent(Context context, String action, String email, String password) {

		Intent intent = new Intent(context, LoginService.class);
		intent.setAction(action);

		HashMap<String, String> loginParams = new HashMap<>();

		loginParams.put("type", "0");
		loginParams.put("email", email);
		loginParams.put("password", password);

		// HashMap is Serializable, which is why onHandleIntent reads it back with
		// getSerializableExtra and casts it to HashMap.
		intent.putExtra(ARG_LOGIN_PARAMS, loginParams);

		return intent;
	}

	public static Intent createFacebookIntent(Context context, String action, String facebookToken) {
		Intent intent = new Intent(context, LoginService.class);
		intent.setAction(action);

		HashMap<String, String> loginParams = new HashMap<>();

		loginParams.put("type", "1");
		loginParams.put("facebook_token", facebookToken);

		intent.putExtra(ARG_LOGIN_PARAMS, loginParams);

		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			try {
				String action = intent.getAction();

				HashMap<String, String> loginParams = (HashMap<String, String>) intent.getSerializableExtra(ARG_LOGIN_PARAMS);

				switch (action) {
					case ACTION_LOGIN:

						Map<String, RequestBody> parameters;

						// Only the type flag decides the parameters: "1" sends the Facebook token,
						// and any other value sends email and password.
						if (loginParams.get("type").equals("1")) {
							parameters = new NetworkManager.ParamsBuilder()
									.add("facebook_token", loginParams.get("facebook_token"))
									.build();
						} else {
							parameters = new NetworkManager.ParamsBuilder()
									.add("email", loginParams.get("email"))
									.add("password", loginParams.get("password"))
									.build();
						}

						UserService userService = PQApplication.getRestAdapter(2).create(UserService.class);
						// execute() is a blocking call, which runs here because onHandleIntent is
						// on the worker thread.
						Response<AccessToken> login = userService.login(parameters).execute();

						if (login.isSuccessful()) {
							AccessToken accessToken = login.body();
							if (accessToken == null) {
								Logger.e("Invalid body.");
								EventBus.getDefault().postSticky(new LoginResponseEvent(false));
							} else {
								// The token is stored before retrieveUserId runs. Favourites and
								// the Firebase update follow only when retrieveUserId returns
								// true.
								UserManager.handleAccessToken(this, accessToken);

								if (UserManager.retrieveUserId(this)) {
									PQApplication application = (PQApplication) getApplication();
									application.getFavouritesManager().sendLocalFavorites();
									new FirebaseManager(getApplicationContext()).forceUpdate();
									// Success events carry the whole Response, while every failure
									// path uses the false constructor. Both are sticky, so a
									// screen that subscribes later still gets the result.
									EventBus.getDefault().postSticky(new LoginResponseEvent(login));
								} else {
									EventBus.getDefault().postSticky(new LoginResponseEvent(false));
								}

							}
						} else {
							EventBus.getDefault().postSticky(new LoginResponseEvent(false));
						}
						break;

					case ACTION_SIGNUP:
						UserService userService1 = PQApplication.getRestAdapter(2).create(UserService.class);
						// Signup sends email and password whatever the type flag says, then
						// follows the same token, user id, favourites and Firebase steps as login.
						Response<AccessToken> signup = userService1.register(new NetworkManager.ParamsBuilder()
								.add("email", loginParams.get("email"))
								.add("password", loginParams.get("password"))
								.build()).execute();

						if (signup.isSuccessful()) {
							AccessToken accessToken = signup.body();
							if (accessToken == null) {
								Logger.e("Invalid body.");
								EventBus.getDefault().postSticky(new SignupResponseEvent(false));
							} else {
								UserManager.handleAccessToken(this, accessToken);

								if (UserManager.retrieveUserId(this)) {
									PQApplication application = (PQApplication) getApplication();
									application.getFavouritesManager().sendLocalFavorites();
									new FirebaseManager(getApplicationContext()).forceUpdate();
									EventBus.getDefault().postSticky(new SignupResponseEvent(signup));

								} else {
									EventBus.getDefault().postSticky(new SignupResponseEvent(false));
								}

							}
						} else {
							EventBus.getDefault().postSticky(new SignupResponseEvent(false));
						}
						break;
				}
			} catch (UnknownHostException e) {
				EventBus.getDefault().post(new NetworkErrorEvent());
			} catch (Exception e) {
				// Other failures, such as a null action or params extra, are only logged and post
				// no event, so a waiting screen receives no response.
				Logger.e(e, "Login failure");
			}
		}
	}

}
