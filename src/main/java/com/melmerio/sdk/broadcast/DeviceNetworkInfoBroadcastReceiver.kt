package com.melmerio.sdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melmerio.engage.AppStartup
import com.melmerio.engage.DeviceNetworkInfoStore
import com.melmerio.engage.KoinAccess
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Receives the device network info that another app of the network sends
 * ([com.melmerio.engage.DeviceNetworkInfoSender], extra "network_info_v3") and stores it.
 */
class DeviceNetworkInfoBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context, intent: Intent) {
        val json = intent.getStringExtra("network_info_v3") ?: return
        AppStartup.initialize(context)
        get<DeviceNetworkInfoStore>().setNetworkInfo(DeviceNetworkInfoStore.parseNetworkInfo(json))
    }

    override fun getKoin(): Koin = KoinAccess.requireKoin()
}
