/*
 * Reads the two permission flags kept in the preferences store, or returns cachedPermissions when
 * it is set.
 */
package com.melmerio.engage;

public final class PermissionStore {
    public final PreferencesStore prefs;
    public PermissionState cachedPermissions;

    public PermissionStore(PreferencesStore prefs) {
        super();
        this.prefs = prefs;
    }

    public final PermissionState getPermissions() {
        PermissionState local = this.cachedPermissions;
        // With no cached state, both flags are read again from preferences on every call, and a
        // missing key counts as false. The result is not stored in cachedPermissions.
        if (local == null) {
            Boolean userProfilingPermission = this.prefs.getBoolean("is_user_profiling_permission_granted", (Boolean) null);
            boolean profiling = userProfilingPermission != null ? userProfilingPermission : false;
            Boolean userNotificationPermission = this.prefs.getBoolean("is_user_notification_permission_granted", (Boolean) null);
            boolean notification = userNotificationPermission != null ? userNotificationPermission : false;
            local = new PermissionState(profiling, notification);
        }
        return local;
    }
}
