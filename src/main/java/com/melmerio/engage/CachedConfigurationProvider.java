/*
 * Reads the configuration stored as JSON in shared preferences on the first call and keeps it in
 * an in-memory holder. Later calls return the held value without touching preferences or parsing
 * again.
 */
package com.melmerio.engage;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.networking.configuration.data.ConfigurationDTO;

public final class CachedConfigurationProvider implements ConfigStore {

    public final PreferencesStore preferencesHolder;
    public final ConfigurationHolder cache;

    public CachedConfigurationProvider(PreferencesStore preferencesHolder) {
        this.preferencesHolder = preferencesHolder;
        this.cache = new ConfigurationHolder();
    }

    public final Configuration getConfiguration() {
        // The guard is the loaded flag rather than a null check, so a missing entry is remembered
        // as null and not looked up again on every call.
        if (!cache.loaded) {
            SharedPreferences prefs = (SharedPreferences) preferencesHolder.prefs.getValue();
            String configurationJson = prefs.getString("configuration_json", null);
            // A stored string is parsed by Gson into the DTO and converted to the model; with no
            // stored key the result is null.
            Configuration configuration = configurationJson != null ? Configuration.Companion.fromDto(new Gson().fromJson(configurationJson, ConfigurationDTO.class)) : null;
            cache.configuration = configuration;
            cache.loaded = true;
        }
        return cache.configuration;
    }
}
