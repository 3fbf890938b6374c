/*
 * Turns the raw location permission checks from a PermissionChecker into the enums
 * BackgroundLocationPermission and AccuracyPermission. Each call queries the permissions anew and
 * caches nothing. The logger records the raw grant flags; the other injected fields are not read
 * by the shown methods.
 */
package com.melmerio.engage;

import android.Manifest;

/**
 * Checks the permission state and produces the instances of the enums
 * [BackgroundLocationPermission] and [AccuracyPermission]
 */
public final class LocationPermissionChecker {

    public final PermissionChecker permissions;
    public final Logger logger;
    public final AnalyticsSink config;
    public final PreferencesStore preferences;

    public LocationPermissionChecker(PermissionChecker permissions, Logger logger, AnalyticsSink config, PreferencesStore preferences) {
        this.permissions = permissions;
        this.logger = logger;
        this.config = config;
        this.preferences = preferences;
    }

    /**
     * returns [BackgroundLocationPermission] depending on permission being granted or not
     */
    public final BackgroundLocationPermission getBackgroundLocationPermission() {
        final boolean isBackgroundLocationGranted = this.permissions.hasBackgroundLocationPermission();
        // Either fine or coarse location counts as foreground access.
        final boolean isForeGroundLocationGranted = this.permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || this.permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        logger.debug("isFineLocationGranted() called. isBackgroundLocationGranted = " + isBackgroundLocationGranted + ", isForeGroundLocationGranted = " + isForeGroundLocationGranted);

        // Foreground access takes precedence: without fine or coarse location the result is NEVER,
        // even if the background check passes. For example, foreground granted and background
        // denied gives WHEN_IN_USE, while both granted gives ALWAYS.
        return !isForeGroundLocationGranted ?
                BackgroundLocationPermission.NEVER :
                isBackgroundLocationGranted ? BackgroundLocationPermission.ALWAYS : BackgroundLocationPermission.WHEN_IN_USE;
    }

    /**
     * returns [AccuracyPermission] depending on permission being granted or not
     */
    public final AccuracyPermission getLocationAccuracy() {
        // Coarse-only access maps to REDUCED, and so does having no location permission at all.
        return this.permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ?
                AccuracyPermission.FULL : AccuracyPermission.REDUCED;
    }
}
