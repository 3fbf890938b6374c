package com.quarador.scan.receiver

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.quarador.util.AndroidCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hands Bluetooth ACTION_FOUND and Wi-Fi SCAN_RESULTS broadcasts to [handleScanEvent] on [scope],
 * timed by the wall clock at receipt. Both broadcasts are implicit, which a manifest receiver no
 * longer gets, so it is registered at run time through [register].
 */
class ScanEventReceiver(private val config: ScanConfig, private val scope: CoroutineScope) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        val scanTimeMillis = CurrentTimeMillisSupplier.invoke()
        scope.launch { handleScanEvent(config, scanTimeMillis, action, context, intent) }
    }

    companion object {
        fun register(config: ScanConfig, scope: CoroutineScope): ScanEventReceiver {
            val receiver = ScanEventReceiver(config, scope)
            val filter = IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            }
            AndroidCompat.registerReceiverCompat(config.context.applicationContext, receiver, filter)
            return receiver
        }
    }
}
