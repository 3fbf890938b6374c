package it.jalvatia.android.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import com.melretec.common.utils.isAndroid5OrAbove
import it.jalvatia.android.utils.connection.ConnectionHelper

/**
 * The purpose of this class is to notify the caller about the connectivity
 * changes through the usage of the provided callbacks.
 *
 * BroadcastReceiver's onReceive is called from the main thread, so the execution of the caller callback
 * from the receiver will happen in the main thread.
 */
class NetworkMonitor(
    private val context: Context,
    private val onConnected: () -> Unit,
    private val onDisconnected: () -> Unit = ::noOp,
    private val useNetworkCallback: Boolean = isAndroid5OrAbove
) {

    /**
     * Lazy, so the system service and ConnectionHelper are only created on first use. In receiver
     * mode the connectivity manager is never fetched.
     */
    private val connectivityManagerLazy: Lazy<ConnectivityManager> = lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    private val connectionHelperLazy: Lazy<ConnectionHelper> = lazy { ConnectionHelper(context) }
    private val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

    private val receiver: BroadcastReceiver = createReceiver()
    /**
     * Assigned in init only when useNetworkCallback is true. register and unregister read it only
     * in that same mode, so it is never read uninitialized.
     */
    private lateinit var networkCallback: NetworkCallback

    /**
     * Used when the network callback is not in use
     */
    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            /**
             * Connectivity is re-read from ConnectionHelper on every broadcast, so repeated
             * broadcasts repeat the callbacks.
             */
            override fun onReceive(context: Context, intent: Intent?) {
                // Ignores any broadcast other than the connectivity change the filter was built
                // for.
                if (ConnectivityManager.CONNECTIVITY_ACTION != intent?.action) return
                if (connectionHelper.isConnected()) {
                    onConnected()
                } else onDisconnected()
            }
        }
    }

    private val connectivityManager: ConnectivityManager
        get() = connectivityManagerLazy.value
    private val connectionHelper: ConnectionHelper
        get() = connectionHelperLazy.value

    /**
     * Registers the monitor. Needs to be called in the appropriate lifecycle
     * event for the given context. It doesn't do checks on multiple calls so the caller
     * needs to make sure of calling the register one time only
     */
    @SuppressLint("NewApi")
    fun register() {
        if (!useNetworkCallback) {
            context.registerReceiver(receiver, intentFilter)
        } else {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
    }

    /**
     * Unregisters the monitor. Needs to be called in the appropriate lifecycle
     * event for the given context. It doesn't do checks on multiple calls so the caller
     * needs to make sure of calling the unregister one time only
     */
    fun unregister() {
        if (!useNetworkCallback) {
            context.unregisterReceiver(receiver)
        } else {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    init {
        if (useNetworkCallback) {
            networkCallback = object : NetworkCallback() {
                // These callbacks run on a ConnectivityManager thread, not the main thread as in
                // the receiver path.
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    onConnected()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    onDisconnected()
                }
            }
        }
    }

    companion object {
        /**
         * Default for onDisconnected, so callers interested only in connection can leave it out.
         */
        private fun noOp() = Unit
    }
}
