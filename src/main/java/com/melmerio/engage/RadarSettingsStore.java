/*
 * Holds the identity storage, location config store and Radar wrapper that RadarSyncController
 * works through, and writes single key-value entries into the Radar SDK's metadata.
 */
package com.melmerio.engage;

import org.json.JSONException;
import org.json.JSONObject;

public final class RadarSettingsStore {
    public final RadarWrapper radarWrapper;
    public final LocationConfigStore locationManager;
    public final IdentityStorage storage;

    public RadarSettingsStore(IdentityStorage storage, LocationConfigStore locationManager, RadarWrapper radarWrapper) {
        this.storage = storage;
        this.locationManager = locationManager;
        this.radarWrapper = radarWrapper;
    }

    /**
     * The argument order is value first, then key. The current metadata is extended rather than
     * replaced, so earlier keys stay; when the SDK has no metadata yet, a fresh object starts it.
     * A JSONException from put is rethrown unchecked, so callers get no checked exception to
     * handle.
     */
    public final void storeSetting(String value, String key) {
        try {
            RadarWrapperImpl wrapper = (RadarWrapperImpl) this.radarWrapper;
            wrapper.getClass();
            wrapper.radarFacade.getClass();
            JSONObject metadata = io.radar.sdk.Radar.getMetadata();
            if (metadata == null) {
                metadata = new JSONObject();
            }
            metadata.put(key, value);
            io.radar.sdk.Radar.setMetadata(metadata);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
