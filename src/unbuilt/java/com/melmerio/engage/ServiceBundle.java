/*
 * Immutable holder that groups three collaborators passed in together; it only stores the
 * references and has no behaviour.
 */
package com.melmerio.engage;

public final class ServiceBundle {
    public final AnimationMarker repository;
    public final LocationPermissionChecker preferences;
    public final DeviceInfoProvider clock;

    public ServiceBundle(AnimationMarker repository, LocationPermissionChecker preferences, DeviceInfoProvider clock) {
        this.repository = repository;
        this.preferences = preferences;
        this.clock = clock;
    }
}
