package com.calravik.retail.android.internal.s;

import android.content.Context;
import android.util.Log;

/**
 * Error log of the CalraVik library: a message with its throwable under the caller's tag.
 */
public final class k {
    private k() {
    }

    public static void a(Context context, String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
