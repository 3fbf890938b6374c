/*
 * Checks that a Bluetooth ACTION_FOUND broadcast intent is turned into a scan event by
 * ScanEventFactory.fromIntent. The test sets up a Robolectric adapter and device, puts the device
 * and RSSI into the intent, and checks the event's mode, address, name and RSSI.
 */
package com.quarador.radio

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.quarador.analytics.ScanModeBle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 5: a Bluetooth found broadcast becomes a scan event. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BluetoothScanEventTest {

    @Test
    fun foundDeviceWithoutGivenModeIsTakenAsBleByItsType() {
        // BLUETOOTH_CONNECT is granted before the device and its name are read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("tag")
        // The LE device type is what the event's mode is derived from when no mode is given.
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE)
        val intent = Intent(BluetoothDevice.ACTION_FOUND)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_RSSI, (-70).toShort())

        // fromIntent returns a nullable event, so !! turns a null result into a test failure right
        // here.
        val event = ScanEventFactory.fromIntent(intent, 1_000L, 900L, false, null, 1_001L)!!

        assertEquals(ScanModeBle, event.mode)
        assertEquals("00:11:22:33:44:55", event.address)
        assertEquals("tag", event.name)
        assertEquals(-70, event.rssi)
    }
}
