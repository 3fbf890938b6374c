/*
 * Uses the Robolectric ConnectivityManager shadow in two parts. First it fires the callback
 * NetworkMonitor registers and checks that the two lambdas run and that unregister removes it.
 * Then it sets the active network's capabilities to check that ConnectionHelper follows the
 * internet capability.
 */
package it.jalvatia.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import it.jalvatia.android.utils.connection.ConnectionHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Connectivity monitoring: the monitor reports the default network coming and going, the helper reads internet access. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NetworkMonitorTest {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun monitorReportsTheDefaultNetworkAndHelperReadsInternetAccess() {
        val events = mutableListOf<String>()
        val monitor = NetworkMonitor(app, { events += "connected" }, { events += "disconnected" })
        monitor.register()
        // single() requires register to add exactly one callback. Its onAvailable and onLost are
        // then called directly with the shadow's active network.
        val callback = shadowOf(connectivity).networkCallbacks.single()
        callback.onAvailable(connectivity.activeNetwork!!)
        callback.onLost(connectivity.activeNetwork!!)
        monitor.unregister()
        assertEquals(listOf("connected", "disconnected"), events)
        assertEquals(0, shadowOf(connectivity).networkCallbacks.size)

        val helper = ConnectionHelper(app)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The first result is stored before the capabilities are replaced with an empty set, so
        // the two calls see different capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val connected = helper.isConnected()
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(listOf(true, false), listOf(connected, helper.isConnected()))
    }
}
