/*
 * Immutable value holding the location permission, the accuracy permission and the
 * localyticsHandledByApp flag. copy$default builds a changed copy and uses a bit mask to choose
 * which fields come from the old instance. equals, hashCode and toString all cover the three
 * fields.
 */
package com.melmerio.engage;

/**
 * Data class holding the current permission state of the application.
 */
public final class ApplicationPermissions
{
    public final AccuracyPermission accuracyPermission;
    public final BackgroundLocationPermission locationPermission;
    public final boolean localyticsHandledByApp;

    public ApplicationPermissions(final BackgroundLocationPermission locationPermission, final AccuracyPermission accuracyPermission, final boolean localyticsHandledByApp) {
        super();
        this.locationPermission = locationPermission;
        this.accuracyPermission = accuracyPermission;
        this.localyticsHandledByApp = localyticsHandledByApp;
    }

    /**
     * A set bit keeps the old field: bit 1 keeps locationPermission, bit 2 keeps
     * accuracyPermission and bit 4 keeps localyticsHandledByApp. A clear bit takes the passed
     * argument instead. For example, p = 3 keeps both permissions and takes the new flag, while p
     * = 4 takes both new permissions and keeps the flag.
     */
    public static ApplicationPermissions copy$default(ApplicationPermissions applicationPermissions, BackgroundLocationPermission locationPermission, AccuracyPermission accuracyPermission, boolean localyticsHandledByApp, int p) {
        if ((p & 0x1) != 0x0) {
            locationPermission = applicationPermissions.locationPermission;
        }
        if ((p & 0x2) != 0x0) {
            accuracyPermission = applicationPermissions.accuracyPermission;
        }
        if ((p & 0x4) != 0x0) {
            localyticsHandledByApp = applicationPermissions.localyticsHandledByApp;
        }
        return new ApplicationPermissions(locationPermission, accuracyPermission, localyticsHandledByApp);
    }

    public final AccuracyPermission getAccuracyPermission() {
        return this.accuracyPermission;
    }

    public final BackgroundLocationPermission getLocationPermission() {
        return this.locationPermission;
    }

    public final boolean getLocalyticsHandledByApp() {
        return this.localyticsHandledByApp;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference is equal at once. Otherwise the permission fields are compared by
        // reference with != and the flag by value, so all three must match.
        if (this != o) {
            if (!(o instanceof ApplicationPermissions)) {
                return false;
            }
            final ApplicationPermissions applicationPermissions = (ApplicationPermissions)o;
            if (this.locationPermission != applicationPermissions.locationPermission) {
                return false;
            }
            if (this.accuracyPermission != applicationPermissions.accuracyPermission) {
                return false;
            }
            if (this.localyticsHandledByApp != applicationPermissions.localyticsHandledByApp) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the multiplier 31. Both permission fields must be
        // non-null, or this throws NullPointerException, although equals accepts nulls.
        return (this.locationPermission.hashCode() * 31 + this.accuracyPermission.hashCode()) * 31 + Boolean.hashCode(this.localyticsHandledByApp);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ApplicationPermissions(locationPermission=").append((Object)this.locationPermission).append(", accuracyPermission=").append((Object)this.accuracyPermission).append(", localyticsHandledByApp=").append(this.localyticsHandledByApp).append(')').toString();
    }
}
