package com.quarador.scan.receiver

import android.content.Context
import android.net.wifi.ScanResult
import com.quarador.analytics.ScanMode

/**
 * What a scan event is checked against: the app context and the scan modes that are enabled.
 * Wi-Fi results are read through [ScanResultsProvider], which applies the permission and mode
 * checks.
 */
class ScanConfig(
    val context: Context,
    val enabledModes: Set<ScanMode>,
) {
    val scanResults: () -> List<ScanResult>? = ScanResultsProvider(this)
}
