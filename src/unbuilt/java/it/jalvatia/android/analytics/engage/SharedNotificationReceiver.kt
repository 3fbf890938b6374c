/*
 * Handles the Engage shared-notification broadcast. It checks the action and requires the campaign
 * id and data extras. It parses the data as a NotificationDTO and passes it, with the message and
 * helpers taken from the context, to PushBehaviorFactory on a background coroutine to build a
 * notification.
 */
package it.jalvatia.android.analytics.engage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.analytics.plot.model.NotificationDTO
import it.jalvatia.android.ui.launchers.pushes.controller.PushBehaviorFactory
import it.jalvatia.android.utils.deviceinfo.domain.SimCarrierInfoProvider
import it.jalvatia.android.utils.enviroment.domain.TelephonyManagerProvider
import it.jalvatia.android.utils.ext.getDeeplinkRepository
import it.jalvatia.android.utils.ext.getLocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException

class SharedNotificationReceiver : BroadcastReceiver() {
  companion object {
    fun createIntentFilter(): IntentFilter {
      return IntentFilter("com.melmerio.sdk.actions.SHARED_NOTIFICATION")
    }
  }

  /**
   * A string counts as valid when Gson can parse it into NotificationDTO without throwing; null
   * counts as invalid.
   */
  private fun isValidJson(s: String?): Boolean {
    if (s == null) return false
    return try {
      Gson().fromJson(s, NotificationDTO::class.java)
      true
    } catch (ex: Exception) {
      false
    }
  }

  override fun onReceive(context: Context, intent: Intent?) {
    // Any intent without the shared-notification action is dropped before any dependency lookup.
    if (intent == null || intent.action != "com.melmerio.sdk.actions.SHARED_NOTIFICATION") {
      return
    }

    val deepLinkResolver = EntryPointAccessors.getDeeplinkRepository(context)
    val locationRepository = EntryPointAccessors.getLocationRepository(context)
    val simCarrierInfoProvider = SimCarrierInfoProvider(TelephonyManagerProvider(context))

    // Campaign id and data are required, and handling ends when either is absent; the message may
    // be null.
    val campaignId = intent.getStringExtra("EXTRA_CAMPAIGN_ID") ?: return
    val message = intent.getStringExtra("EXTRA_MESSAGE")
    val data = intent.getStringExtra("EXTRA_DATA") ?: return

    if (!isValidJson(data)) return

    // The data is parsed a second time here, because the result of the validation parse is not
    // kept.
    val notificationDTO = Gson().fromJson(data, NotificationDTO::class.java)

    // A fresh scope on the Default dispatcher, cancelled in finally once this single job ends.
    val scope = CoroutineScope(Dispatchers.Default)
    scope.launch {
      try {
        val notificationController = PushBehaviorFactory.createPlotBehavior(
          context,
          locationRepository, notificationDTO, simCarrierInfoProvider,
          deepLinkResolver, message, campaignId
        )
        val notification = notificationController?.buildNotification()
      } catch (e: JSONException) {
        // Malformed notification payload: nothing is shown
      } finally {
        cancel()
      }
    }
  }
}
