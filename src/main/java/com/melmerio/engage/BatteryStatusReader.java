package com.melmerio.engage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.LazyKt;

/**
 * Implementation of [BatteryStatus] that can read the battery status from the device
 * using the [Intent.ACTION_BATTERY_CHANGED] sticky broadcast intent.
 *
 * @param context The context used for querying the battery status via a broadcast intent.
 */
public final class BatteryStatusReader implements BatteryStatus {

    public final Context context;

    public BatteryStatusReader(Context context) {
        this.context = context;
        // the lazy result is not kept, so the query is not run here
        LazyKt.lazy(() -> queryBatteryIntent(this));
    }

    /**
     * Queries the device for the sticky battery status broadcast intent to get the current
     * battery information.
     */
    public static final Intent queryBatteryIntent(BatteryStatusReader reader) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver nothing is registered. For the sticky battery broadcast this
        // returns the last sent intent, or null if none exists yet.
        return reader.context.registerReceiver(null, ifilter);
    }
}
