/*
 * Adapts the EngageSdk contract to the static Engage SDK by forwarding each call directly. init
 * reads credentials from EngageConfigProvider, initializes Engage with the application context and
 * registers a non-exported receiver for shared notifications. Any exception during init is
 * swallowed.
 */
package it.jalvatia.android.analytics.engage

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.melmerio.sdk.Engage
import com.melmerio.sdk.EngagePrivacy
import it.jalvatia.android.utils.ext.ignore

import it.evsaria.android.R

class EngageSdkAdapter(
  private val context: Context
) : EngageSdk {

  /**
   * Created on first access, which happens in init when the receiver is registered.
   */
  private val receiver by lazy {
    createReceiver()
  }

  private fun createReceiver(): SharedNotificationReceiver {
    return SharedNotificationReceiver()
  }

  override fun setCommercialNotificationsChannelName(channelNameRes: Int) {
    Engage.setCommercialNotificationsChannelName(channelNameRes)
  }

  override fun setProfileAttribute(name: String, value: String) {
    Engage.setProfileAttribute(name, value)
  }

  override fun setNotificationIcon(iconRes: Int) {
    Engage.setNotificationSmallIcon(iconRes)
    // The accent colour is set with the icon, from the colorAccent resource.
    Engage.setNotificationAccentColor(
      ContextCompat.getColor(context, R.color.colorAccent)
    )
  }

  override fun updatePrivacy(enabled: Boolean) {
    Engage.updatePrivacy(EngagePrivacy.PROFILING, enabled)
  }

  override fun setCustomerId(customerId: String) {
    // The same id is also stored as a profile attribute under the plot_dvc_property_key string.
    Engage.setCustomerId(customerId)
    setProfileAttribute(context.getString(R.string.plot_dvc_property_key), customerId)
  }

  override fun setPushCampaignEnabled(enabled: Boolean) {
    Engage.setMelmeRioPushCampaign(enabled)
  }

  override fun init() {
    try {
      val config = EngageConfigProvider.get()
      // If this cast or initialization throws, the catch below absorbs it and no receiver is
      // registered.
      Engage.initialize(context.applicationContext as Application, config.apiKey, config.appId)
      ContextCompat.registerReceiver(
        context,
        receiver,
        SharedNotificationReceiver.createIntentFilter(),
        ContextCompat.RECEIVER_NOT_EXPORTED
      )
    } catch (e: Exception) {
      ignore(e)
      "Engage: ${e.localizedMessage}"
    }
  }
}
