/*
 * Moves settings from version 1 to 2 by turning the boolean locationPermission in the installation
 * JSON, read from the shared preferences, into a locationPermissionExtended string that is written
 * to the store.
 */
package com.melmerio.engage;

import android.content.SharedPreferences;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class LocationPermissionMigration extends PreferencesMigration {
    public final SharedPreferences prefs;

    public LocationPermissionMigration(SharedPreferences prefs) {
        super(1, 2);
        this.prefs = prefs;
    }

    @Override
    public final void migrate(PreferencesStore preferencesStore) {
        try {
            String string = this.prefs.getString("installation_json", null);
            if (string != null) {
                JSONObject jSONObject = new JSONObject(string);
                // getBoolean throws JSONException if the field is missing, and sneakyThrow
                // rethrows it.
                boolean z = jSONObject.getBoolean("locationPermission");
                jSONObject.remove("locationPermission");
                String permission;
                // false maps to NEVER and true maps to WHEN_IN_USE.
                if (!z) {
                    permission = "NEVER";
                } else {
                    if (!z) {
                        throw new NoWhenBranchMatchedException();
                    }
                    permission = "WHEN_IN_USE";
                }
                jSONObject.put("locationPermissionExtended", permission);
                preferencesStore.setString("installation_json", jSONObject.toString());
            }
            // Removed whether or not any installation JSON was found.
            this.prefs.edit().remove("application_location_permission").apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
