/*
 * Keeps the given Android Context in a public final field.
 */
package com.melmerio.engage;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context, Logger logger) {
        this.context = context;
    }
}
