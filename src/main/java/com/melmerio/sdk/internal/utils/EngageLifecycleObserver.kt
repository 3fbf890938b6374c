package com.melmerio.sdk.internal.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melmerio.engage.AnalyticsSink
import com.melmerio.engage.AppState
import com.melmerio.engage.AppBackgroundForegroundRepository
import com.melmerio.engage.ApplicationPermissionHandler
import com.melmerio.engage.ConfigStore3
import com.melmerio.engage.ConfigurationRepository
import com.melmerio.engage.PrxCampaignUpdater
import com.melmerio.engage.LogLevel
import com.melmerio.engage.Logger
import com.melmerio.engage.PermissionStateUpdater
import com.melmerio.engage.RadarWrapperImpl
import com.melmerio.engage.RemoteConfigStartupCoroutine
import com.melmerio.engage.RadarSettingsStore
import com.melmerio.engage.TimberLogger
import com.melmerio.engage.TrackingLayerManager
import com.melmerio.sdk.model.AnalyticsSessionEventType
import com.melmerio.sdk.model.ExtrasConfiguration
import io.radar.sdk.Radar
import io.radar.sdk.RadarTrackingOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Engage's process lifecycle observer
 */
internal class EngageLifecycleObserver(
    val remoteConfigurationUseCase: ConfigurationRepository,
    private val applicationPermissionHandler: ApplicationPermissionHandler,
    val streamFully: AnalyticsSink,
    private val trackingLayer: TrackingLayerManager,
    private val globalEngageRepository: ConfigStore3,
    private val logger: Logger,
    private val appBackgroundForegroundRepository: AppBackgroundForegroundRepository,
    private val proximitySdk: PrxCampaignUpdater,
    private val locationSdk: RadarSettingsStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : DefaultLifecycleObserver {

  /**
   * Update the location permission state in Radar
   */
  fun updateLocationPermission(permission: Boolean) {
    (applicationPermissionHandler as PermissionStateUpdater).updateLocationPermission(permission)
  }

  /**
   * Update PRX campaigns
   */
  private fun updatePrxCampaigns() {
    // This call returns at once; updateCampaigns runs later in the coroutine context exposed by
    // proximitySdk.
    CoroutineScope(proximitySdk.scope).launch {
      proximitySdk.updateCampaigns()
    }
  }

  /**
   * It updates the tracking layer enabled status
   */
  private fun updateTrackingLayerEnabledStatus() {
    (logger as TimberLogger).log("-- update tracking layer switch status", LogLevel.DEBUG)

    // apply tracking enabled and force sending
    trackingLayer.applyTrackingEnabled()
    trackingLayer.applyForceSending()

    // apply bypass tracking layer
    ((trackingLayer.extrasConfig.value as ExtrasConfiguration?)?.shouldBypassTrackingLayer ?: false).let {
      // With no extras config, bypass is written as false, replacing any earlier value.
      trackingLayer.trackingLayer.setSyncEnabled(it)
    }
  }

  /**
   * It clears the session keys and updates the tracking layer enabled status
   */
  fun afterConfigurationRetrieved() {
    // Clearing and the tracking layer update happen synchronously; only the campaign update
    // afterwards is asynchronous.
    globalEngageRepository.sessionKeys.clear()
    updateTrackingLayerEnabledStatus()
    updatePrxCampaigns()
  }

  /**
   * It updates the app status to background when the app goes to background
   */
  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    (logger as TimberLogger).log("onPause", LogLevel.WARN)
    // Only onPause marks the app as background; onStop leaves the state unchanged.
    appBackgroundForegroundRepository.currentState = AppState.BACKGROUND
  }

  /**
   * It updates the app status to foreground when the app comes to foreground
   */
  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    (logger as TimberLogger).log("onResume", LogLevel.WARN)
    appBackgroundForegroundRepository.currentState = AppState.FOREGROUND
    // true is passed on every resume, whatever the actual permission state.
    updateLocationPermission(true)
    // A one-off location is only requested once the wrapper reports the app initialized.
    if ((locationSdk.radarWrapper as RadarWrapperImpl).trackingStarted)
        Radar.trackOnce(RadarTrackingOptions.RadarTrackingOptionsDesiredAccuracy.MEDIUM, true)
  }

  /**
   * It updates the app status to foreground when the app starts
   */
  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    (logger as TimberLogger).log("onStart", LogLevel.WARN)
    appBackgroundForegroundRepository.currentState = AppState.FOREGROUND
    // The fetch runs on the injected dispatcher (Default unless overridden). This scope is not
    // tied to the lifecycle, so stopping does not cancel it.
    CoroutineScope(dispatcher).launch {
      RemoteConfigStartupCoroutine(this@EngageLifecycleObserver).start()
    }
  }

  /**
   * It sends a session end event when the app goes to background
   */
  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    (logger as TimberLogger).log("onStop", LogLevel.WARN)
    // A session end event is sent every time the observed lifecycle stops.
    streamFully.trackSession(AnalyticsSessionEventType.SESSION_END)
  }
}
