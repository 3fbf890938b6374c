/*
 * Writes the advertising id and the tracking-limited flag into the given PreferencesStore, under
 * the keys advertising_id and is_tracking_limited.
 */
package com.melmerio.engage;

public final class AdvertisingDataTracker implements AdvertisingDataSink {
    public final PreferencesStore analytics;

    public AdvertisingDataTracker(PreferencesStore preferencesStore) {
        super();
        this.analytics = preferencesStore;
    }

    public final void setAdvertisingId(String str) {
        this.analytics.setString("advertising_id", str);
    }

    public final void setTrackingLimited(boolean z) {
        this.analytics.setBoolean("is_tracking_limited", Boolean.valueOf(z));
    }
}
