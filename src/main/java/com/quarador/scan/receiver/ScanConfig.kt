package com.quarador.scan.receiver

import android.content.Context
import android.net.wifi.ScanResult
import com.quarador.analytics.ScanMode
import com.quarador.radio.ScanEvent
import com.quarador.scan.keys.DeviceSnapshot
import com.quarador.scan.model.batch.BatchResult

/**
 * What a scan event is checked against and where it goes: the app context, the scan modes that
 * are enabled, the time window around the last timestamp (null while there is none) in which a
 * scan is taken, and the consumer of the events. Wi-Fi results are read through
 * [ScanResultsProvider], which applies the permission and mode checks.
 */
class ScanConfig(
    val context: Context,
    val enabledModes: Set<ScanMode>,
    val windowMillis: Long,
    val timestampProvider: suspend () -> Long?,
    val onEvent: suspend (ScanEvent) -> Unit,
    val deviceInfo: DeviceSnapshot? = null,
) {
    val scanResults: () -> List<ScanResult>? = ScanResultsProvider(this)

    companion object {
        /** The last Wi-Fi batch with a time and results. */
        @Volatile
        var lastBatch: BatchResult? = null
    }
}
