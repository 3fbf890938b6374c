/*
 * Timer task that posts the runnable to the handler on each tick, so the runnable runs on the
 * handler's thread rather than on the timer thread.
 */
package com.zenvebex.proximity.util;

import android.os.Handler;

import java.util.TimerTask;

final class TimerUtils$1 extends TimerTask {

    final Handler handler;
    final Runnable runnable;

    TimerUtils$1(Handler h, Runnable r) {

        this.handler = h;
        this.runnable = r;

    }

    @Override
    public void run() {
        handler.post(runnable);
    }
}
