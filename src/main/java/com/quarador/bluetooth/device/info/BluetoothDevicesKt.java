package com.quarador.bluetooth.device.info;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Helpers for reading Bluetooth device data; failures yield null.
 */
public abstract class BluetoothDevicesKt {

    /**
     * Get the bluetooth device carried by the intent, if available
     *
     * @param intent the intent holding the device extra
     */
    public static final BluetoothDevice getDeviceFromIntent(Intent intent) {
        BluetoothDevice result;
        try {
            // API 33 added the typed getParcelableExtra; older versions use the untyped form. On
            // the untyped path a wrong type fails the cast and ends up as null.
            result = (BluetoothDevice) (Build.VERSION.SDK_INT >= 33 ?
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class) :
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
        } catch (Throwable th) {
            result = null;
        }
        // A missing extra and any thrown error both yield null.
        return result;
    }

    /**
     * Get a bluetooth device address, if available
     *
     * @param bluetoothDevice the device to get the address for
     */
    public static final String getDeviceAddress(BluetoothDevice bluetoothDevice) {
        String result;
        try {
            // Any exception thrown by getAddress is caught here and turned into null.
            result = bluetoothDevice.getAddress();
        } catch (Throwable th) {
            result = null;
        }
        return result;
    }

    /**
     * Get a bluetooth device type, if available and the check passes
     *
     * @param bluetoothDevice the device to get the type for
     */
    public static final Integer getDeviceType(BluetoothDevice bluetoothDevice) {
        Integer result;
        try {
            Integer typeResult;
            try {
                // getType is called only when the check returns true. A null check result fails
                // the unboxing and is caught as a failure.
                typeResult = ((Boolean) permissionCheck.invoke()).booleanValue() ? Integer.valueOf(bluetoothDevice.getType()) : null;
            } catch (Throwable th) {
                typeResult = null;
            }
            // Inner failures are already mapped to null here, so the outer catch only guards this
            // wrapping.
            result = typeResult;
        } catch (Throwable th) {
            result = null;
        }
        return result;
    }

    /**
     * Get a bluetooth device name, if available and the check passes
     *
     * @param bluetoothDevice the device to get the name for
     */
    public static final String getDeviceName(BluetoothDevice bluetoothDevice) {
        String result;
        try {
            String name;
            // Short-circuit: getName is not called when the check fails. A failed check and a null
            // name both give null.
            if (!(Boolean) permissionCheck.invoke() || (name = bluetoothDevice.getName()) == null) {
                name = null;
            }
            result = name;
        } catch (Throwable th) {
            result = null;
        }
        return result;
    }

    /**
     * Created on the first getValue call, not when the class loads.
     */
    public static final Lazy sdkCheck = LazyKt.lazy(DefaultBluetoothAdapter.instance);
    // Checked before reading the device type or name.
    public static final IsBluetoothEnabled permissionCheck = IsBluetoothEnabled.instance;
}
