/*
 * Moves the profiling permission from version 2 to 3. The old
 * is_user_profilation_permission_granted flag is copied to the store only if present, then removed
 * in either case.
 */
package com.melmerio.engage;

import android.content.SharedPreferences;
import android.util.Log;

public final class ProfilingPermissionMigration extends PreferencesMigration {
    public final SharedPreferences prefs;

    public ProfilingPermissionMigration(SharedPreferences prefs) {
        super(2, 3);
        this.prefs = prefs;
    }

    @Override
    public final void migrate(PreferencesStore preferencesStore) {
        migrateProfilingValue(preferencesStore);
        this.prefs.edit().remove("is_user_profilation_permission_granted").apply();
    }

    public final void migrateProfilingValue(PreferencesStore preferencesStore) {
        if (!this.prefs.contains("is_user_profilation_permission_granted")) {
            return;
        }
        // The false default is never used here, because contains was checked first.
        boolean z = this.prefs.getBoolean("is_user_profilation_permission_granted", false);
        Log.d("Migration_2_3", "oldProfilingValue = " + z);
        preferencesStore.setUserProfilingPermission(Boolean.valueOf(z));
    }
}
