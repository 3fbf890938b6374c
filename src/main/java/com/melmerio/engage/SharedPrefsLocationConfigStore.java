/*
 * Persists one LocationConfig as JSON in a private SharedPreferences file. The preferences and a
 * single editor are both created lazily on first use, and the editor is reused for every write.
 * Reads return null when nothing is stored.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melmerio.sdk.location.entity.LocationConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SharedPrefsLocationConfigStore implements LocationConfigStore {
    public final Lazy editor;
    public final Lazy preferences;

    public SharedPrefsLocationConfigStore(final Context context) {
        super();
        this.preferences = LazyKt.lazy(() -> SharedPrefsLocationConfigStore.getSharedPreferences(context));
        this.editor = LazyKt.lazy(() -> SharedPrefsLocationConfigStore.getEditor(this));
    }

    public static final SharedPreferences.Editor getEditor(SharedPrefsLocationConfigStore store) {
        return ((SharedPreferences) store.preferences.getValue()).edit();
    }

    public static final SharedPreferences getSharedPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences("com.melmerio.sdk.location.prefs", 0);
    }

    @Override
    public final LocationConfig getLocationConfig() {
        final String string = ((SharedPreferences) this.preferences.getValue()).getString("com.melmerio.sdk.location.prefs.locationConfig", (String)null);
        if (string == null) {
            return null;
        }
        // Gson throws on malformed JSON; a stored value of null parses back to null.
        return new Gson().fromJson(string, LocationConfig.class);
    }

    @Override
    public final void setLocationConfig(LocationConfig locationConfig) {
        final String json = new Gson().toJson(locationConfig);
        ((SharedPreferences.Editor) this.editor.getValue()).putString("com.melmerio.sdk.location.prefs.locationConfig", json).apply();
    }
}
