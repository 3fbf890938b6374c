package com.quarador.base.context.holder;

import android.content.Context;

/**
 * The application context, set by CustomerProvider at process start.
 */
public final class AppContextHolder {
    public static volatile Context context;

    private AppContextHolder() {
    }
}
