/*
 * Null-safe readers of two SyncConfig flags that return false for a null config. isGpsEnabled
 * reads the secure field and isNetworkEnabled reads compress.
 */
package com.quarador.sync.repository.impl;

import com.quarador.util.SyncConfig;

public abstract class SyncFlags {
    public static boolean isGpsEnabled(SyncConfig config) {
        return config != null ? config.secure : false;
    }

    public static boolean isNetworkEnabled(SyncConfig config) {
        return config != null ? config.compress : false;
    }
}
