/*
 * Typed access to a single SharedPreferences file named "Engage-prefs", opened on first use.
 * Setters that take a boxed value remove the key when given null and write it otherwise, both
 * through apply, so the disk write happens in the background. Getters check contains so that a
 * missing key can be told apart from a stored default. Named accessors fix the key strings, such
 * as "app_id" or the profiling permission key that PermissionStore reads.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PreferencesStore {
    public final Context context;

    public final Lazy prefs;

    public PreferencesStore(Context context) {
        super();
        this.context = context;
        // The Lazy delays getSharedPreferences until the first read or write, so building the
        // store does not touch storage.
        this.prefs = LazyKt.lazy(() -> openPreferences(this, "Engage-prefs"));
    }

    public static final SharedPreferences openPreferences(PreferencesStore store, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return store.context.getSharedPreferences(name, 0);
    }

    public final void setString(String key, String value) {
        // Null means delete: setString(key, null) removes the key, and a later string getter then
        // returns null.
        if (value == null) {
            ((SharedPreferences) this.prefs.getValue()).edit().remove(key).apply();
        } else {
            ((SharedPreferences) this.prefs.getValue()).edit().putString(key, value).apply();
        }
    }

    public final void setInt(String key, Integer value) {
        if (value == null) {
            ((SharedPreferences) this.prefs.getValue()).edit().remove(key).apply();
        } else {
            ((SharedPreferences) this.prefs.getValue()).edit().putInt(key, value).apply();
        }
    }

    public final void setLong(String key, Long value) {
        if (value == null) {
            ((SharedPreferences) this.prefs.getValue()).edit().remove(key).apply();
        } else {
            ((SharedPreferences) this.prefs.getValue()).edit().putLong(key, value).apply();
        }
    }

    public final void setBoolean(String key, Boolean value) {
        if (value == null) {
            ((SharedPreferences) this.prefs.getValue()).edit().remove(key).apply();
        } else {
            // Every stored boolean is also written to logcat with its key and value, under the tag
            // "Migration_2_3".
            Log.d("Migration_2_3", "saving with key = [" + key + "] value = [" + value + ']');
            ((SharedPreferences) this.prefs.getValue()).edit().putBoolean(key, value).apply();
        }
    }

    public static Integer getIntOrNull(PreferencesStore store, String key) {
        Integer n;
        // Returns null instead of 0 for a missing key. Reading a key that holds another type
        // throws ClassCastException from SharedPreferences.
        if (((SharedPreferences) store.prefs.getValue()).contains(key)) {
            n = ((SharedPreferences) store.prefs.getValue()).getInt(key, 0);
        } else {
            n = null;
        }
        return n;
    }

    public final Boolean getBoolean(String key, Boolean defaultValue) {
        Boolean bl;
        // defaultValue is returned only when the key is missing. The false passed below is never
        // used, because contains was just checked.
        if (((SharedPreferences) this.prefs.getValue()).contains(key)) {
            bl = ((SharedPreferences) this.prefs.getValue()).getBoolean(key, false);
        } else {
            bl = defaultValue;
        }
        return bl;
    }

    public final String getAppId() {
        return ((SharedPreferences) this.prefs.getValue()).getString("app_id", null);
    }

    public final void setAppId(String value) {
        this.setString("app_id", value);
    }

    public final String getClientId() {
        return ((SharedPreferences) this.prefs.getValue()).getString("client_id", null);
    }

    public final void setCustomerId(String value) {
        this.setString("customer_id", value);
    }

    public final void setLastHeartbeat(Long value) {
        this.setLong("last_heartbeat", value);
    }

    public final void setUserProfilingPermission(Boolean value) {
        this.setBoolean("is_user_profiling_permission_granted", value);
    }

    public final String getDeviceNetworkInfoJson() {
        return ((SharedPreferences) this.prefs.getValue()).getString("device_network_info_json", null);
    }

    /**
     * Unlike the named setters, this writes under whatever key the caller passes.
     */
    public final void setStringValue(String key, String value) {
        this.setString(key, value);
    }

    public final void setNotificationSmallIcon(Integer value) {
        this.setInt("notification_small_icon", value);
    }

    public final void setNotificationAccentColor(Integer value) {
        this.setInt("notification_accent_color", value);
    }

    public final String getInstallationJson() {
        return ((SharedPreferences) this.prefs.getValue()).getString("installation_json", null);
    }

    public final void setCommercialCampaignEnabled(Boolean value) {
        this.setBoolean("is_commercial_campaign_enabled", value);
    }

    public final void setApiKey(String value) {
        this.setString("api_key", value);
    }

    public final String getApiKey() {
        return ((SharedPreferences) this.prefs.getValue()).getString("api_key", null);
    }
}
