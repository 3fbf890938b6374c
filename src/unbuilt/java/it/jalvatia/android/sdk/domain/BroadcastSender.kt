/*
 * Sends a broadcast that carries only the action and no extras, through LocalBroadcastManager, so
 * it is delivered only within this process.
 */
package it.jalvatia.android.sdk.domain

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class BroadcastSender(private val context: Context) : BroadcastSenderApi {

    override fun sendBroadcast(action: String) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(action))
    }
}
