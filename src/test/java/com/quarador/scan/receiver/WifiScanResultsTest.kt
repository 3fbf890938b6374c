/*
 * Checks how ScanConfig.scanResults reads Wi-Fi results and how a result's timestamp becomes a
 * scan time. One result is set on the shadow WifiManager, read once without and once with fine
 * location permission, and its timestamp is converted by toScanTimeMillis.
 */
package com.quarador.scan.receiver

import android.Manifest
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.quarador.analytics.ScanModeWifi
import com.quarador.crypto.clock.BootTimeOffset
import com.quarador.radio.WifiUtilsKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 5: the Wi-Fi scan results the SDK reads, and their scan time. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WifiScanResultsTest {

    @Test
    fun resultsAreReadWithFineLocationOnlyAndTimedSinceBoot() {
        val app = RuntimeEnvironment.getApplication()
        val scan = ScanResult().apply {
            // ScanResult.timestamp counts microseconds since boot; 5_000_999 is chosen so the
            // conversion's truncation shows.
            BSSID = "02:00:00:00:00:01"; SSID = "net"; level = -60; frequency = 2412; timestamp = 5_000_999L
        }
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(scan))
        // A zero window and a clock that returns null, since this test only reads results and
        // never emits events.
        val config = ScanConfig(app, setOf(ScanModeWifi), 0L, { null }, {})

        // Without ACCESS_FINE_LOCATION the read gives null rather than an empty list.
        assertNull(config.scanResults())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val read = config.scanResults()!!.single()
        assertEquals("02:00:00:00:00:01", read.BSSID)
        // 5_000_999 microseconds divided by 1000 truncates to 5_000 ms, and adding the boot offset
        // gives the scan time as wall-clock milliseconds.
        assertEquals(5_000L + BootTimeOffset.offset.value, WifiUtilsKt.toScanTimeMillis(read))
    }
}
