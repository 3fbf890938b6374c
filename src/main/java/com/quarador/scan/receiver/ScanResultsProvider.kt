/*
 * Supplies the current Wi-Fi scan results, or null when fine location permission is missing, Wi-Fi
 * mode is off, no WifiManager is found, or reading throws.
 */
package com.quarador.scan.receiver

import android.net.wifi.ScanResult
import com.quarador.analytics.ScanModeWifi
import com.quarador.util.AndroidCompat
import com.quarador.radio.WifiUtilsKt.getWifiManager

class ScanResultsProvider(private val config: ScanConfig) : () -> List<ScanResult>? {
    override fun invoke(): List<ScanResult>? {
        return if (!AndroidCompat.hasPermission(config.context, "android.permission.ACCESS_FINE_LOCATION") || !config.enabledModes
                .contains(ScanModeWifi)) {
            null
        } else {
            // runCatching maps any exception here to null, the same value a failed check returns.
            runCatching { getWifiManager(config.context)?.scanResults }
                .getOrNull()
        }
    }
}
