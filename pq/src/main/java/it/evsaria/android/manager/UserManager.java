/*
 * Manages the user session. The access token stored through PrefUtils decides whether the user
 * counts as logged in, and logout clears the token together with favourites tracking, cards,
 * cached leaflets and recent suggestions. The me and retrieveUserId methods are blocking network
 * calls that fetch the current user and store its id as the PQ token.
 */
package it.evsaria.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.activities.LoginActivity;
import it.evsaria.android.api.UserService;
import it.evsaria.android.models.v2.AccessToken;
import it.evsaria.android.models.v2.SiteUser;
import it.evsaria.android.utils.FacebookLoginManager;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.android.utils.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;

public class UserManager {
    /**
     * The order matters: favourites are removed from tracking while the favourites manager still
     * holds its token, and only then is the token invalidated. Leaflet purging is started
     * asynchronously, so it may finish after this method returns.
     */
    public static void logout(Context ctx) {
        FacebookLoginManager.logoutFromFacebook();

        FavouritesManager fm = ((PQApplication)ctx.getApplicationContext()).getFavouritesManager();
        // removing favorites from tracking
        OneSignalManager.sendFavoritesAfterLogout(fm);
        fm.invalidateToken();


        // An empty token is what hasAccessToken reads as logged out.
        PrefUtils.setAccessToken(ctx, "");
        PrefUtils.setUserCards(ctx, new ArrayList<>());
        LeafletDownloaderManager.purgeAsync(ctx);
        PreferenceHelper prefs = new PreferenceHelper(ctx);
        prefs.clearLastSuggestions();
    }

    public static void handleAccessToken(Context ctx, AccessToken accessToken) {
        // A null or empty token is rejected, so the stored token is never overwritten by an
        // unusable one.
        if (TextUtils.isEmpty(accessToken.getToken())) {
            Logger.e("Invalid access token. Can't store.");
            return;
        }
        PrefUtils.setAccessToken(ctx, accessToken.getToken());

        Logger.i("Access Token stored!");
    }

    public static boolean hasAccessToken(Context ctx) {
        String token = PrefUtils.getAccessToken(ctx);
        return !TextUtils.isEmpty(token);
    }

    /**
     * Being logged in only means a token is stored; the server is not asked.
     */
    public static boolean isLoggedIn(Context ctx) {
        return UserManager.hasAccessToken(ctx);
    }

    public static String getAccessToken(Context ctx) {
        return PrefUtils.getAccessToken(ctx);
    }

    public static void goToLogin(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("arg_login_upon_request", true);
        // The LoginActivity result returns to the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Runs synchronously with execute(), so on Android it must be called off the main thread;
     * network errors surface as IOException.
     */
    public static Response<SiteUser> me(Context ctx) throws IOException {
        Retrofit adapter = NetworkManager.getRestAdapter(ctx, 2);
        UserService userService = adapter.create(UserService.class);

        return userService.me().execute();
    }

    /**
     * Returns true only for a successful response. For example, an id of "512" becomes 512 in both
     * the preferences and the favourites manager. A non-successful response returns false and
     * stores nothing.
     */
    public static boolean retrieveUserId(Context ctx) throws IOException {
        Response<SiteUser> response = me(ctx);
        if(response.isSuccessful()){
            int pqToken = Integer.valueOf(response.body().getId());
            PreferenceHelper pref = new PreferenceHelper(ctx);
            pref.setPQToken(pqToken);
            PQApplication app = (PQApplication) ctx.getApplicationContext();
            app.getFavouritesManager().setPQToken(pqToken);
            Logger.i("PQToken set!");
            return true;
        }
        return false;
    }
}
