/*
 * Keeps the current DeviceNetworkInfo in memory and persists it as JSON in a PreferencesStore. The
 * constructor loads any stored JSON once; after that getNetworkInfo serves only the field, and
 * setNetworkInfo updates the field and rewrites the stored JSON. Gson converts through
 * DeviceNetworkInfoDTO in both directions.
 */
package com.melmerio.engage;

import com.google.gson.Gson;
import com.melmerio.sdk.model.DeviceNetworkInfo;
import com.melmerio.sdk.networking.device.data.DeviceNetworkInfoDTO;

/**
 * Caches device network info in memory and persists unified DeviceNetworkInfo to preferences.
 */
public final class DeviceNetworkInfoStore {

    public final PreferencesStore preferences;
    public DeviceNetworkInfo networkInfo;

    public DeviceNetworkInfoStore(PreferencesStore preferences) {
        this.preferences = preferences;
        String json = preferences.getDeviceNetworkInfoJson();
        // With no stored JSON, the in-memory value starts as null.
        this.networkInfo = json != null ? parseNetworkInfo(json) : null;
    }

    public final DeviceNetworkInfo getNetworkInfo() {
        return this.networkInfo;
    }

    public final void setNetworkInfo(DeviceNetworkInfo value) {
        this.networkInfo = value;
        PreferencesStore preferences = this.preferences;
        String json = (new Gson())
                .toJson(DeviceNetworkInfo.Companion.toDto(value));
        // The value is serialized through its DTO form, the same shape parseNetworkInfo reads
        // back.
        preferences.setString("device_network_info_json", json);
    }

    public static DeviceNetworkInfo parseNetworkInfo(String json) {
        DeviceNetworkInfoDTO dto = new Gson()
            .fromJson(
                json,
                DeviceNetworkInfoDTO.class
            );
        return DeviceNetworkInfo.Companion.fromDto(dto);
    }
}
