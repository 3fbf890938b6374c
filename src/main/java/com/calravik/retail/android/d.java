package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Hands an intent addressed to one of the library's receivers over as a broadcast.
 */
final class d {
    private d() {
    }

    static void a(String tag, Context context, Intent intent) {
        Log.d(tag, "Sending " + intent.getAction() + " to " + intent.getComponent());
        context.sendBroadcast(intent);
    }
}
