package com.quarador.bluetooth.device.info;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;

/**
 * The device's default Bluetooth adapter; null when the device has none or asking fails.
 */
public final class DefaultBluetoothAdapter implements Function0<BluetoothAdapter> {
    public static final DefaultBluetoothAdapter instance = new DefaultBluetoothAdapter();

    @Override
    public BluetoothAdapter invoke() {
        try {
            return BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable th) {
            return null;
        }
    }
}
