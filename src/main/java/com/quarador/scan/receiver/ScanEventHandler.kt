/*
 * Turns one scan broadcast into events passed to config.onEvent, but only if a last timestamp
 * exists and scanTimeMillis lies within windowMillis of it. A Bluetooth device-found action gives
 * at most one event, built from the intent, and needs the Bluetooth permission and a classic or
 * BLE mode. A Wi-Fi results action needs Wi-Fi mode and gives one event per scan result. A Wi-Fi
 * batch with a known time and at least one result replaces the shared ScanConfig.lastBatch. Any
 * throwable is handed to ExceptionReporter.handleCancellation.
 */
package com.quarador.scan.receiver

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.quarador.analytics.ScanModeBle
import com.quarador.analytics.ScanModeClassic
import com.quarador.analytics.ScanModeWifi
import com.quarador.util.AndroidCompat
import com.quarador.scan.model.batch.BatchResult
import com.quarador.radio.ScanEventFactory
import com.quarador.radio.WifiUtilsKt
import com.quarador.telephony.cell.fallback.ExceptionReporter
import kotlin.math.abs

suspend fun handleScanEvent(config: ScanConfig, scanTimeMillis: Long, action: String, context: Context, intent: Intent?) {
    try {
        val lastTimestampMillis = config.timestampProvider.invoke() ?: return
        // The distance is absolute, so either order counts: with window 10000, scan 25000 and last
        // 12000 the gap is 13000, and the event is dropped.
        if (abs(scanTimeMillis - lastTimestampMillis) > config.windowMillis) return
        
        if (action == BluetoothDevice.ACTION_FOUND) {
            if (AndroidCompat.hasPermission(context, "android.permission.BLUETOOTH")) {
                if (config.enabledModes.contains(ScanModeClassic) || config.enabledModes.contains(ScanModeBle)) {
                    val event = ScanEventFactory.fromIntent(intent = intent, scanTime = scanTimeMillis, repeatThresholdMillis = lastTimestampMillis, userInitiated = false, mode = null, receivedTimeMillis = System.currentTimeMillis())
                    if (event != null) {
                        config.onEvent.invoke(event)
                    }
                }
            }
        } else if (action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION && config.enabledModes.contains(ScanModeWifi)) {
            val scanResults = config.scanResults.invoke()
            var batchReceivedAtMillis: Long? = System.currentTimeMillis()
            // Results that were not freshly updated take their batch time from the scan results themselves
            if (intent == null || !intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                if (scanResults != null) {
                    val scanTimes = ArrayList<Long>()
                    for (sr in scanResults) {
                        WifiUtilsKt.toScanTimeMillis(sr)?.let { scanTimes.add(it) }
                    }
                    // This takes the time of the first result that converts, not the earliest one;
                    // if none convert it is null and no batch is built.
                    batchReceivedAtMillis = scanTimes.firstOrNull()
                } else {
                    batchReceivedAtMillis = null
                }
            }
            // A batch needs both a time and a non-empty result list.
            val batchResult = if (batchReceivedAtMillis != null && !scanResults.isNullOrEmpty()) {
                BatchResult(batchReceivedAtMillis = batchReceivedAtMillis, results = scanResults)
            } else null
            
            // A missing batch keeps the previous lastBatch instead of clearing it.
            ScanConfig.lastBatch = batchResult ?: ScanConfig.lastBatch
            
            // Every returned result yields an event, whether or not a batch was recorded above.
            scanResults?.forEach { scanResult ->
                val event = ScanEventFactory.fromScanResult(scanResult = scanResult, scanTime = scanTimeMillis, repeatThresholdMillis = lastTimestampMillis, batchReceivedAtMillis = null, userInitiated = false, receivedTimeMillis = System.currentTimeMillis(), deviceInfo = config.deviceInfo)
                config.onEvent.invoke(event)
            }
        }
    } catch (err: Throwable) {
        // Throwable also catches coroutine cancellation, so it reaches the reporter too.
        ExceptionReporter.handleCancellation(err)
    }
}
