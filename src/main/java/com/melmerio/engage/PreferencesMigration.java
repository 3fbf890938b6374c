package com.melmerio.engage;

/**
 * One step of the preferences schema, from {@code fromVersion} to {@code toVersion}; the store's
 * "preferences_version" says which steps still have to run.
 */
public abstract class PreferencesMigration {
    public final int fromVersion;
    public final int toVersion;

    public PreferencesMigration(int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    public abstract void migrate(PreferencesStore preferencesStore);
}
