/*
 * Moves settings from version 0 to 1 by copying each legacy sf_ key into the store under its new
 * name and then removing it from the shared preferences. Any exception, such as a JSONException
 * from a missing permission field, is rethrown unchecked. Each removal is applied on its own, so a
 * failure part-way leaves earlier keys already moved and removed.
 */
package com.melmerio.engage;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class LegacyPrefsMigration extends PreferencesMigration {
    public final SharedPreferences prefs;

    public LegacyPrefsMigration(SharedPreferences prefs) {
        super(0, 1);
        this.prefs = prefs;
    }

    @Override
    public final void migrate(PreferencesStore preferencesStore) {
        try {
            // Strings are copied even when absent, in which case null is passed to the store.
            preferencesStore.setString("configuration_json", this.prefs.getString("sf_configuration", null));
            this.prefs.edit().remove("sf_configuration").apply();
            String string2 = this.prefs.getString("sf_installation", null);
            preferencesStore.setString("installation_json", string2);
            this.prefs.edit().remove("sf_installation").apply();
            if (string2 != null) {
                JSONObject jSONObject = new JSONObject(string2);
                // getBoolean throws when a field is missing, which stops the rest of the
                // migration.
                boolean z = jSONObject.getBoolean("profilationPermission");
                boolean z2 = jSONObject.getBoolean("notificationPermission");
                // Both flags are written only when at least one is true. Profilation true with
                // notification false writes notification false and profiling true; both false
                // writes neither.
                if (z || z2) {
                    preferencesStore.setBoolean("is_user_notification_permission_granted", Boolean.valueOf(z2));
                    preferencesStore.setBoolean("is_user_profiling_permission_granted", Boolean.valueOf(z));
                }
            }
            preferencesStore.setString("device_network_info_json", this.prefs.getString("sf_device_network_info", null));
            this.prefs.edit().remove("sf_device_network_info").apply();
            // Typed values are copied only when present, so the getBoolean or getInt defaults are
            // never stored for missing keys.
            if (this.prefs.contains("sf_premium_user")) {
                preferencesStore.setBoolean("is_premium_user", Boolean.valueOf(this.prefs.getBoolean("sf_premium_user", false)));
                this.prefs.edit().remove("sf_premium_user").apply();
            }
            if (this.prefs.contains("sf_is_commercial_campaign_enabled")) {
                preferencesStore.setBoolean("is_commercial_campaign_enabled", Boolean.valueOf(this.prefs.getBoolean("sf_is_commercial_campaign_enabled", false)));
                this.prefs.edit().remove("sf_is_commercial_campaign_enabled").apply();
            }
            if (this.prefs.contains("sf_is_user_opted_in")) {
                preferencesStore.setInt("user_opt_in_status", Integer.valueOf(this.prefs.getInt("sf_is_user_opted_in", 0)));
                this.prefs.edit().remove("sf_is_user_opted_in").apply();
            }
            // These keys are dropped without being carried over.
            this.prefs.edit().remove("sf_pending_opt_out_list").apply();
            preferencesStore.setString("client_id", this.prefs.getString("sf_client_id", null));
            this.prefs.edit().remove("sf_client_id").apply();
            this.prefs.edit().remove("sf_not_small_icon").apply();
            this.prefs.edit().remove("sf_not_accent_color").apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
