package com.quarador.bluetooth.device.info;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;

/**
 * Whether the default adapter exists and is switched on; a device's name and type are read only
 * then.
 */
public final class IsBluetoothEnabled implements Function0<Boolean> {
    public static final IsBluetoothEnabled instance = new IsBluetoothEnabled();

    @Override
    public Boolean invoke() {
        BluetoothAdapter adapter = (BluetoothAdapter) BluetoothDevicesKt.sdkCheck.getValue();
        return adapter != null && adapter.isEnabled();
    }
}
