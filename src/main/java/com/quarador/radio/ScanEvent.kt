package com.quarador.radio

import com.quarador.analytics.ScanMode
import com.quarador.scan.keys.DeviceSnapshot

/**
 * One radio device seen by a scan: a Bluetooth device found (classic or BLE) or a Wi-Fi access
 * point, with the times the scan handler gives it.
 */
data class ScanEvent(
    val mode: ScanMode,
    val address: String,
    val name: String?,
    val rssi: Int?,
    val deviceType: Int?,
    val frequency: Int?,
    val scanTimeMillis: Long,
    val repeatThresholdMillis: Long,
    val batchReceivedAtMillis: Long?,
    val userInitiated: Boolean,
    val receivedTimeMillis: Long,
    val deviceInfo: DeviceSnapshot?,
)
