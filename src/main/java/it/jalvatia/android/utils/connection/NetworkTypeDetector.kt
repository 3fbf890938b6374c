/*
 * Reports the connection type as a string by asking the ConnectivityManager for every network and
 * classifying each one by its transport capabilities.
 */
package it.jalvatia.android.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import it.jalvatia.android.utils.connection.ConnectionChecker.NetworkType

class NetworkTypeDetector(private val context: Context) : ConnectionChecker {
    override fun get(): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var type: NetworkType = NetworkType.UNKNOWN
        // Each pass overwrites type, so the result is the class of the last network listed; with
        // no networks it stays UNKNOWN.
        for (network in connectivityManager.allNetworks) {
            type = getNetworkType(network, connectivityManager)
        }
        return type.value
    }

    private fun getNetworkType(network: Network, connectivityManager: ConnectivityManager): NetworkType {
        // A network without capabilities counts as UNKNOWN.
        val capability = connectivityManager.getNetworkCapabilities(network) ?: return NetworkType.UNKNOWN

        // WiFi is tested before cellular, so a network reporting both transports counts as WIFI.
        return if (capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            NetworkType.WIFI
        } else if (capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            NetworkType.MOBILE
        } else {
            NetworkType.UNKNOWN
        }
    }
}
