/*
 * Checks the path from a Wi-Fi SCAN_RESULTS_AVAILABLE broadcast to scan events.
 * ScanEventReceiver.register registers a receiver for the config, the broadcast is delivered by
 * idling the main looper, and the receiver reads the shadow WifiManager's results, hands each one
 * to the config's event sink, and stores the batch in ScanConfig.lastBatch. The order matters:
 * results and permission must be set before the broadcast is sent.
 */
package com.quarador.scan.receiver

import android.Manifest
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.content.Intent
import android.os.Looper
import com.quarador.analytics.ScanModeWifi
import com.quarador.radio.ScanEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 5: a Wi-Fi results broadcast, through the registered receiver, becomes scan events and the last batch. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScanEventHandlerTest {

    @Test
    fun wifiResultsBroadcastInsideTheWindowGivesEventsAndBatch() {
        val app = RuntimeEnvironment.getApplication()
        // Fine location is granted up front, because without it the results are not read at all.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val scan = ScanResult().apply { BSSID = "02:00:00:00:00:01"; SSID = "net"; level = -60; frequency = 2412 }
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(scan))
        val events = mutableListOf<ScanEvent>()
        // Only Wi-Fi mode is enabled, with a 60-second window, a clock taken from the system time
        // and a sink that collects every event.
        val config = ScanConfig(app, setOf(ScanModeWifi), 60_000L, { System.currentTimeMillis() }, { events.add(it) })
        // Unconfined lets the receiver's coroutine work run on the delivering thread, so events
        // are filled in by the time idle() returns.
        ScanEventReceiver.register(config, CoroutineScope(Dispatchers.Unconfined))

        // EXTRA_RESULTS_UPDATED is true, marking the results as fresh.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        // Broadcasts reach receivers on the main looper, so nothing arrives until it is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("02:00:00:00:00:01"), events.map { it.address })
        // lastBatch is static state on ScanConfig holding the latest results read.
        assertEquals(listOf(scan), ScanConfig.lastBatch!!.results)
    }
}
