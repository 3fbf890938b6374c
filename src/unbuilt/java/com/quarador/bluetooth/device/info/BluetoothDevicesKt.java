package com.quarador.bluetooth.device.info;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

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
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // API 33 added the typed getParcelableExtra; older versions use the untyped form. On
            // the untyped path a wrong type fails the cast and ends up as null.
            result = Result.b((BluetoothDevice) (Build.VERSION.SDK_INT >= 33 ?
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class) :
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")));
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        // A missing extra and any thrown error both yield null.
        return (BluetoothDevice) (Result.g(result) ? null : result);
    }

    /**
     * Get a bluetooth device address, if available
     *
     * @param bluetoothDevice the device to get the address for
     */
    public static final String getDeviceAddress(BluetoothDevice bluetoothDevice) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // Any exception thrown by getAddress is caught here and turned into null.
            result = Result.b(bluetoothDevice.getAddress());
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        return (String) (Result.g(result) ? null : result);
    }

    /**
     * Get a bluetooth device type, if available and the check passes
     *
     * @param bluetoothDevice the device to get the type for
     */
    public static final Integer getDeviceType(BluetoothDevice bluetoothDevice) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Object typeResult;
            try {
                // getType is called only when the check returns true. A null check result fails
                // the unboxing and is caught as a failure.
                typeResult = Result.b(((Boolean) permissionCheck.invoke()).booleanValue() ? Integer.valueOf(bluetoothDevice.getType()) : null);
            } catch (Throwable th) {
                Result.Companion innerCompanion = Result.Companion;
                typeResult = Result.b(ResultKt.createFailure(th));
            }
            // Inner failures are already mapped to null here, so the outer catch only guards this
            // wrapping.
            result = Result.b((Integer) (Result.g(typeResult) ? null : typeResult));
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        return (Integer) (Result.g(result) ? null : result);
    }

    /**
     * Get a bluetooth device name, if available and the check passes
     *
     * @param bluetoothDevice the device to get the name for
     */
    public static final String getDeviceName(BluetoothDevice bluetoothDevice) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            String name;
            // Short-circuit: getName is not called when the check fails. A failed check and a null
            // name both give null.
            if (!(Boolean) permissionCheck.invoke() || (name = bluetoothDevice.getName()) == null) {
                name = null;
            }
            result = Result.b(name);
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(th));
        }
        return (String) (Result.g(result) ? null : result);
    }

    /**
     * Created on the first getValue call, not when the class loads.
     */
    public static final Lazy sdkCheck = LazyKt.b(DefaultBluetoothAdapter.instance);
    // Checked before reading the device type or name.
    public static final IsBluetoothEnabled permissionCheck = IsBluetoothEnabled.instance;
}
