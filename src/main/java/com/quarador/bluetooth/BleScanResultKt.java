/*
 * Static accessors that unwrap an Android BLE ScanResult into its device, scan record, signal
 * strength and timestamp. Each one reads the result directly with no null handling, so a null
 * argument throws.
 */
package com.quarador.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.quarador.crypto.clock.BootTimeOffset;

import java.util.concurrent.TimeUnit;

public abstract class BleScanResultKt {
    public static final BluetoothDevice extractDevice(ScanResult scanResult) {
        return scanResult.getDevice();
    }

    public static final ScanRecord extractScanRecord(ScanResult scanResult) {
        return scanResult.getScanRecord();
    }

    public static final Integer extractRssi(ScanResult scanResult) {
        return Integer.valueOf(scanResult.getRssi());
    }

    /**
     * Converts the nanosecond timestamp from ScanResult.getTimestampNanos() to epoch milliseconds.
     */
    public static final Long extractTimestampMillis(ScanResult scanResult) {
        // The nanoseconds are truncated to whole milliseconds before the lazily computed
        // BootTimeOffset is added; for example, 5,999,999 ns gives 5 ms plus the offset.
        return Long.valueOf(
                TimeUnit.NANOSECONDS.toMillis(Long.valueOf(scanResult.getTimestampNanos()).longValue()) + ((Number) BootTimeOffset.offset.getValue()).longValue());
    }
}
