/*
 * Implements the SDK's key-value property store on the app's default SharedPreferences. It opens
 * the preferences on every call and writes each change synchronously with commit(), whose success
 * flag the setters and delete return.
 */
package it.evsaria.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.evsaria.sdk.caldeno.core.PropertyManager;

public class PropertiesManagerImpl implements PropertyManager {

    private final Context context;

    public PropertiesManagerImpl(Context context) {
        // Keeps only the application context, so holding this manager does not keep the passed
        // Activity or Service alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean putString(String key, String value) {
        return open().edit().putString(key, value).commit();
    }

    @Override
    public String getString(String key) {
        // A missing key reads as an empty string here and as false in getBoolean; exists tells
        // absence apart from a stored default.
        return open().getString(key, "");
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        return open().edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean getBoolean(String key) {
        return open().getBoolean(key, false);
    }

    @Override
    public boolean delete(String key) {
        return open().edit().remove(key).commit();
    }

    @Override
    public boolean exists(String key) {
        return open().contains(key);
    }

    private SharedPreferences open() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
