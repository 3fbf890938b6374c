/*
 * Broadcast receiver that, for one specific action only, starts Koin, dispatches pending events
 * and then logs a debug message.
 */
package com.melmerio.engage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UploadTrackingReceiver : BroadcastReceiver(), KoinComponent {

    private val uploadService: PendingEventDispatcher by inject()

    private val logger: Logger by inject()

    override fun getKoin(): Koin = KoinAccess.requireKoin()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "tech.melmerio.tl.U_ST_E") return

        // Runs before uploadService and logger are first accessed, because those lazy injections
        // only resolve on first use.
        KoinBootstrap.startKoin(context)

        uploadService.dispatchPendingEvents()

        logger.log("Tracking layer upload started…", LogLevel.DEBUG)
    }

}
