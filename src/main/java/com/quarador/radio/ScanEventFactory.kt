package com.quarador.radio

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.wifi.ScanResult
import com.quarador.analytics.ScanMode
import com.quarador.analytics.ScanModeBle
import com.quarador.analytics.ScanModeClassic
import com.quarador.analytics.ScanModeWifi
import com.quarador.bluetooth.device.info.BluetoothDevicesKt
import com.quarador.scan.keys.DeviceSnapshot

/** Builds scan events from a Bluetooth found broadcast or a Wi-Fi scan result. */
object ScanEventFactory {

    /**
     * A device from a Bluetooth ACTION_FOUND intent; null when the intent carries no device or its
     * address can't be read. Without a mode, a BLE-only device counts as BLE and any other as classic.
     */
    fun fromIntent(intent: Intent?, scanTime: Long, repeatThresholdMillis: Long, userInitiated: Boolean, mode: ScanMode?, receivedTimeMillis: Long): ScanEvent? {
        val device = intent?.let { BluetoothDevicesKt.getDeviceFromIntent(it) } ?: return null
        val address = BluetoothDevicesKt.getDeviceAddress(device) ?: return null
        val type = BluetoothDevicesKt.getDeviceType(device)
        // The broadcast marks a missing RSSI with Short.MIN_VALUE.
        val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
        return ScanEvent(
            mode = mode ?: if (type == BluetoothDevice.DEVICE_TYPE_LE) ScanModeBle else ScanModeClassic,
            address = address,
            name = BluetoothDevicesKt.getDeviceName(device),
            rssi = if (rssi == Short.MIN_VALUE) null else rssi.toInt(),
            deviceType = type,
            frequency = null,
            scanTimeMillis = scanTime,
            repeatThresholdMillis = repeatThresholdMillis,
            batchReceivedAtMillis = null,
            userInitiated = userInitiated,
            receivedTimeMillis = receivedTimeMillis,
            deviceInfo = null,
        )
    }

    /** An access point from a Wi-Fi scan result. */
    fun fromScanResult(scanResult: ScanResult, scanTime: Long, repeatThresholdMillis: Long, batchReceivedAtMillis: Long?, userInitiated: Boolean, receivedTimeMillis: Long, deviceInfo: DeviceSnapshot?): ScanEvent {
        return ScanEvent(
            mode = ScanModeWifi,
            address = scanResult.BSSID,
            name = scanResult.SSID,
            rssi = scanResult.level,
            deviceType = null,
            frequency = scanResult.frequency,
            scanTimeMillis = scanTime,
            repeatThresholdMillis = repeatThresholdMillis,
            batchReceivedAtMillis = batchReceivedAtMillis,
            userInitiated = userInitiated,
            receivedTimeMillis = receivedTimeMillis,
            deviceInfo = deviceInfo,
        )
    }
}
