/*
 * Logs the device in on an IntentService worker thread, but only when both location permissions
 * are granted. It sends the Firebase instance id, device type, network operator, device name and
 * push token to uidLogin. It then stores the returned User as JSON in private preferences,
 * broadcasts it locally under LOGIN_ACTION, and starts GeoAlertsService to download geofences. The
 * static getUser reads the same preference file and key that saveUser writes, so both must change
 * together.
 */
package it.evsaria.android.server;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import it.evsaria.android.models.User;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AutoSessionService extends IntentService {
    public static final String LOGIN_ACTION = "login";

    private static final String TAG = AutoSessionService.class.getSimpleName();

    public static final String DEVICE_TYPE = "android";

    public static final String SHARED_PREF = "user";

    public static final String SHARED_PREF_USER_FIELD = "user";

    private EvsaRiaService service;

    public AutoSessionService() {
        super("LoginService");
    }

    /**
     * Starts the service with an intent that has no action; onHandleIntent ignores the intent's
     * contents.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, AutoSessionService.class));
    }

    public static User getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        // Returns null when no login has been saved yet; otherwise Gson rebuilds the User from the
        // JSON that saveUser wrote.
        String userS = sp.getString(SHARED_PREF_USER_FIELD, null);
        if (userS != null) {
            Gson gson = new Gson();
            return gson.fromJson(userS, User.class);
        }
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        service = Service.from(getApplication()).getEvsaRiaService();
        // Both permission checks must pass before any network call. If either is denied, the
        // service ends without logging in or starting geofences, and any exception thrown later is
        // swallowed here.
        try {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_DENIED) {
                return;
            }

            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_DENIED) {
                return;
            }

            userLogin();
            startGeoAlertsService();
        } catch (Exception e) {
        }
    }

    private User userLogin() {
        Log.i(TAG, "userLogin()");
        User user = null;
        try {
            Call<User> call = service.uidLogin(
                    getDeviceId_2(),
                    DEVICE_TYPE,
                    getNetworkOperator(),
                    getDeviceName(),
                    FirebaseInstanceId.getInstance().getToken()
            );
            // Runs synchronously on the worker thread; an IOException skips saving and
            // broadcasting, and the method returns null.
            Response<User> response = call.execute();
            user = response.body();
            saveUser(user);
            emitLoginEvent(user);
        } catch (IOException e) {
        }

        return user;
    }

    private String getDeviceId_2() {
        return FirebaseInstanceId.getInstance().getId();
    }

    private String getDeviceName() {
        // For example, manufacturer M and model N give "M N".
        return String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
    }

    private String getNetworkOperator() {
        return "";
    }

    private void saveUser(User user) {
        SharedPreferences sp = getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        sp.edit().putString(SHARED_PREF_USER_FIELD, gson.toJson(user)).commit();
    }

    private void emitLoginEvent(User user) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putExtra(SHARED_PREF_USER_FIELD, user);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void startGeoAlertsService() {
        Intent intent = new Intent(this, GeoAlertsService.class);
        intent.setAction(GeoAlertsService.ACTION_DOWNLOAD);
        startService(intent);
    }

}
