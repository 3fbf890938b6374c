/*
 * Holds app settings read from a RemoteObject, each field starting at the same value that loadFrom
 * uses when its key is absent. loadFrom overwrites every field on each call, so a key missing from
 * a later config sets that field back to its default rather than keeping an earlier value. Values
 * are stored exactly as given, with no range checks. There are only getters, so loadFrom, or a
 * subclass through the protected fields, is the only way to change a setting.
 */
package com.zenvebex.proximity.model.appmanager;

import com.zenvebex.proximity.manager.BeaconareaManager$Mode;
import com.zenvebex.proximity.model.RemoteObject;

public class Configurations {
    protected boolean enabled = false;
    protected boolean bluetoothEnabled = false;
    protected boolean beaconareasEnabled = true;
    protected boolean advertisingEnabled = false;
    protected boolean foregroundService = false;
    protected int minimumLocationUpdateInterval = 600;
    protected int minimumLocationUpdateDistance = 200;
    protected int minimumPlacesUpdateDistance = 5000;
    protected int tracesSendInterval = 300;
    protected int placesUpdateRadius = 20000;
    protected BeaconareaManager$Mode beaconareasMode = BeaconareaManager$Mode.MODE_AVERAGE;
    protected int beaconareasTimeout = 30;
    protected boolean beaconareasPositionEnabled = true;

    public Configurations() {}

    /**
     * The config must be non-null, since it is read without a check; each key is the snake_case
     * form of its field, and each fallback repeats the field's initial value.
     */
    public void loadFrom(RemoteObject config) {
        enabled = config.getBoolean("enabled", false);
        bluetoothEnabled = config.getBoolean("bluetooth_enabled", false);
        beaconareasEnabled = config.getBoolean("beaconareas_enabled", true);
        advertisingEnabled = config.getBoolean("advertising_enabled", false);
        foregroundService = config.getBoolean("foreground_service", false);
        minimumLocationUpdateInterval = config.getInt("minimum_location_update_interval", 600);
        minimumLocationUpdateDistance = config.getInt("minimum_location_update_distance", 200);
        minimumPlacesUpdateDistance = config.getInt("minimum_places_update_distance", 5000);
        tracesSendInterval = config.getInt("traces_send_interval", 300);
        placesUpdateRadius = config.getInt("places_update_radius", 20000);
        // The raw string goes to BeaconareaManager$Mode.fromString; "average" is passed only when
        // the key is missing, matching the field's MODE_AVERAGE default.
        beaconareasMode = BeaconareaManager$Mode.fromString(config.getString("beaconareas_mode", "average"));
        beaconareasTimeout = config.getInt("beaconareas_timeout", 30);
        beaconareasPositionEnabled = config.getBoolean("beaconareas_position_enabled", true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isBeaconareasEnabled() {
        return beaconareasEnabled;
    }

    public boolean isAdvertisingEnabled() {
        return advertisingEnabled;
    }

    public boolean hasForegroundService() {
        return foregroundService;
    }

    public int getMinimumLocationUpdateInterval() {
        return minimumLocationUpdateInterval;
    }

    public int getMinimumLocationUpdateDistance() {
        return minimumLocationUpdateDistance;
    }

    public int getMinimumPlacesUpdateDistance() {
        return minimumPlacesUpdateDistance;
    }

    public int getTracesSendInterval() {
        return tracesSendInterval;
    }

    public int getPlacesUpdateRadius() {
        return placesUpdateRadius;
    }

    public BeaconareaManager$Mode getBeaconareasMode() {
        return beaconareasMode;
    }

    public int getBeaconareasTimeout() {
        return beaconareasTimeout;
    }

    public boolean isBeaconareasPositionEnabled() {
        return beaconareasPositionEnabled;
    }
}
