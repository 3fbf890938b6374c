/*
 * Reports Bluetooth on/off state to LocalyticsBluetoothProperty, but only when it differs from the
 * last value this instance reported. Broadcasts other than the state-change action are ignored.
 * checkState can also be called directly to report the current state.
 */
package it.jalvatia.android.utils.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import it.jalvatia.android.analytics.localytics.LocalyticsBluetoothProperty

class BluetoothStateReceiver : BroadcastReceiver() {

    /**
     * Null until the first successful check, so the first read is always reported.
     */
    private var lastEnabled: Boolean? = null
    val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)

    override fun onReceive(context: Context, intent: Intent?) {
        if (!isStateChangedAction(intent)) {
            return
        }

        checkState(context)
    }

    private fun isStateChangedAction(intent: Intent?): Boolean {
        return BluetoothAdapter.ACTION_STATE_CHANGED == intent?.action
    }

    fun checkState(context: Context) {
        // With no Bluetooth service or adapter it returns without reporting and leaves lastEnabled
        // unchanged.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter ?: return
        val isEnabled = adapter.isEnabled

        if (isEnabled != lastEnabled) {
            lastEnabled = isEnabled
            LocalyticsBluetoothProperty.setBluetoothEnabled(context, isEnabled)
        }
    }
}
