/*
 * Reads the device battery percentage, first from a BatteryManager property and, if that yields no
 * value, from the sticky battery-changed broadcast. Exceptions from either lookup are caught
 * inside the method. A found level is wrapped in an AutomaticEntity stamped with the current time
 * and the battery-level marker; null is returned when neither source gives a value.
 */
package com.quarador.net;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.quarador.logic.record.AutomaticEntity;
import com.quarador.model.DefaultBoolMarker;
import com.quarador.utils.time.TimeFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;

public final class BatteryLevelReader {
    public final Context context;
    public final Lazy batteryManager;

    public BatteryLevelReader(Context context) {
        this.context = context;
        // The manager is obtained through BatteryLevelProvider on the first read, not at
        // construction.
        batteryManager = LazyKt.lazy(new BatteryLevelProvider(this));
    }

    public final AutomaticEntity readBatteryLevel() {
        DefaultBoolMarker marker = DefaultBoolMarker.BATTERY_LEVEL;
        Object result;
        try {
            BatteryManager manager = (BatteryManager) batteryManager.getValue();
            result = kotlin.p_2.b(manager != null ? Integer.valueOf(manager.getIntProperty(4)) : null);
        } catch (Throwable e) {
            result = kotlin.p_2.b(ResultKt.createFailure(e));
        }
        // A null percent here sends control into the broadcast fallback below.
        Integer percent = (Integer) (kotlin.p_2.g(result) ? null : result);
        resolved: {
            if (percent == null) {
                // Falls back to the sticky battery broadcast.
                fallback: {
                    Object fallbackResult;
                    try {
                        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                        // Registering a null receiver returns the last sticky battery intent
                        // without subscribing to future broadcasts.
                        Intent intent = context.getApplicationContext().registerReceiver(null, filter);
                        if (intent == null) {
                            // No sticky intent: the jump leaves the fallback block and percent is
                            // set to null.
                            break fallback;
                        }
                        // Level over scale times 100, rounded; example: level 45 and scale 50 give
                        // 0.9 times 100, so 90.
                        fallbackResult = kotlin.p_2.b((int) Math.rint((float) intent.getIntExtra("level", Integer.MIN_VALUE)
                                / intent.getIntExtra("scale", Integer.MIN_VALUE) * 100.0F));
                    } catch (Throwable e) {
                        fallbackResult = kotlin.p_2.b(ResultKt.createFailure(e));
                    }
                    Number number = (Integer) (kotlin.p_2.g(fallbackResult) ? null : fallbackResult);
                    if (number != null) {
                        int level = number.intValue();
                        // Rejects the MIN_VALUE default used for a missing extra and any negative
                        // result; a valid level jumps past the null assignment.
                        if (level != Integer.MIN_VALUE && level >= 0) {
                            percent = level;
                            break resolved;
                        }
                    }
                }
                // Reached only when the fallback produced no usable level.
                percent = null;
            }
        }
        if (percent != null) {
            int level = percent;
            long now = System.currentTimeMillis();
            return new AutomaticEntity(0L, level, "numbers", now, now,
                    TimeFormatter.format(now), false, marker);
        }
        return null;
    }
}
