package com.quarador.radio;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.quarador.crypto.clock.BootTimeOffset;

import java.util.concurrent.TimeUnit;

public abstract class WifiUtilsKt {
    /**
     * Returns the WifiManager system service.
     *
     * @return WifiManager instance if available, null otherwise
     */
    public static final WifiManager getWifiManager(Context context) {
        WifiManager result;
        try {
            // Looked up through the application context so the manager is not bound to a
            // short-lived context.
            Object systemService = context.getApplicationContext().getSystemService("wifi");
            // A service of any other type is treated as absent and becomes null.
            result = systemService instanceof WifiManager ? (WifiManager) systemService : null;
        } catch (Throwable th) {
            // A thrown error also yields null, so callers cannot tell absence from failure.
            result = null;
        }
        return result;
    }

    /**
     * Converts the scan result's microsecond timestamp since boot to epoch milliseconds.
     */
    public static final Long toScanTimeMillis(ScanResult scanResult) {
        // Timestamp is microseconds since boot, truncated to milliseconds; e.g. 5,000,000 µs
        // becomes 5,000 ms before the offset is added.
        return Long.valueOf(
                TimeUnit.MICROSECONDS.toMillis(scanResult.timestamp) + ((Number) BootTimeOffset.offset.getValue()).longValue());
    }
}
