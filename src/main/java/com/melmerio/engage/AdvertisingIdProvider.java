/*
 * Reads the Google advertising ID and classifies it. It is valid only when it is a non-blank,
 * UUID-formatted string; otherwise it is unavailable, keeping the raw ID when there was one.
 */
package com.melmerio.engage;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

import kotlin.text.StringsKt;

public final class AdvertisingIdProvider {
    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    public AdvertisingIdState fetchAdvertisingId() throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        // This is a blocking Play Services call, so it must run off the main thread; its
        // exceptions propagate to the caller.
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        String id = info.getId();
        if (id == null) {
            return new AdvertisingIdUnavailable(null);
        }
        String id2 = info.getId();
        if (id2 == null || StringsKt.isBlank(id2)) {
            return new AdvertisingIdUnavailable(id);
        }
        // UUID.fromString throws for a malformed ID, which then maps to unavailable instead of
        // failing the whole fetch.
        try {
            UUID.fromString(id);
            return new ValidAdvertisingId(id, info.isLimitAdTrackingEnabled());
        }catch (Exception e){
            return new AdvertisingIdUnavailable(id);
        }
    }
}
