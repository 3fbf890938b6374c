/*
 * Starts a repeating timer whose ticks post a runnable to a handler; the first delay and the
 * period both equal millis.
 */
package com.zenvebex.proximity.util;

import android.os.Handler;

import java.util.Timer;

public final
class TimerUtils {
private TimerUtils() {
}

public static Timer start(long millis, Handler handler, Runnable runnable) {

        // Raises short periods to one second; for example, 250 becomes 1000.
        if (millis < 1000) {
        millis = 1000;
        }

        // The caller owns the returned timer and must cancel it to stop the ticks and end the
        // timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerUtils$1(handler, runnable), millis, millis);

        return timer;
        }
        }
