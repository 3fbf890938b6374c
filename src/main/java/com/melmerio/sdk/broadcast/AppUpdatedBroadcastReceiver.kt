/*
 * Runs once the app's own package has been replaced. It initializes start-up, then refreshes the
 * configuration on an IO coroutine, keeping the broadcast open with goAsync until that work ends.
 * All Koin lookups go through KoinAccess.
 */
package com.melmerio.sdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melmerio.engage.AppStartup
import com.melmerio.engage.AppUpdatedReceiverCoroutine
import com.melmerio.engage.ConfigurationRepository
import com.melmerio.engage.KoinAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** After an update of the app ("MY_PACKAGE_REPLACED") fetches the remote configuration again ([AppUpdatedReceiverCoroutine]). */
class AppUpdatedBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily on first access, through the Koin instance that getKoin returns.
     */
    val configurationRepository: ConfigurationRepository by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Every other action is ignored without any start-up work.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        AppStartup.initialize(context)
        // goAsync lets the work outlive onReceive; the finally block finishes it even when the run
        // throws.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AppUpdatedReceiverCoroutine.run(this@AppUpdatedBroadcastReceiver)
            } finally {
                pending?.finish()
            }
        }
    }

    /**
     * Supplies the container behind inject() for this receiver.
     */
    override fun getKoin(): Koin = KoinAccess.requireKoin()
}
