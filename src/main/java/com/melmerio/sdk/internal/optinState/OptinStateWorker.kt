/*
 * Reports the current location opt-in state as one tracking event from a background WorkManager
 * job. doWork starts the Koin container first. It then resolves the opt-in use case and analytics
 * sink lazily through the getKoin override. Next it builds a map of opt-in, app, installation,
 * client and OS version fields. Finally it hands a single OPT_IN event to the sink and reports
 * success.
 */
package com.melmerio.sdk.internal.optinState

import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melmerio.engage.AnalyticsSink
import com.melmerio.engage.TrackingEventFactory
import com.melmerio.engage.InstallationHolder2
import com.melmerio.engage.KoinAccess
import com.melmerio.engage.KoinBootstrap
import com.melmerio.engage.OptinStateUseCase
import com.melmerio.sdk.trackinglayer.entity.TLEventType
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OptinStateWorker(val _context: Context, parameters: WorkerParameters) :
    Worker(_context, parameters), KoinComponent {
  /**
   * The Koin lookup runs on the first read of value, which doWork makes only after startKoin has
   * run.
   */
  val sessionLazy: Lazy<OptinStateUseCase> =
      lazy(KoinPlatformTools.defaultLazyMode()) { get<OptinStateUseCase>() }
  val eventStreamLazy: Lazy<AnalyticsSink> =
      lazy(KoinPlatformTools.defaultLazyMode()) { get<AnalyticsSink>() }

  override fun doWork(): Result {
    KoinBootstrap.startKoin(_context)
    val session = sessionLazy.value
    val optinState = session.optinStateProvider.getOptinState()
    val optin = optinState.locationOptin
    val osVersion = Build.VERSION.RELEASE ?: ""
    val eventFactory = session.trackingEventFactory as TrackingEventFactory
    val timestamp = System.currentTimeMillis()

    // SimpleDateFormat uses the device default time zone, so dt is local wall time; for example,
    // timestamp 0 renders as 1970-01-01 01:00:00 in a UTC+1 zone.
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALIAN)
    val formattedDt = formatter.format(Date(timestamp))

    val store = eventFactory.installationStore as InstallationHolder2
    val installation = store.installation

    // A null installation gives an empty nid instead of dropping the key, so the map always
    // carries the same seven keys.
    val data: Map<String, String> =
        mapOf(
            "dt" to formattedDt,
            "loc_optin" to optin,
            "appid" to eventFactory.appIdProv.getAppId(),
            "nid" to (installation?.networkId ?: ""),
            "cid" to eventFactory.clientId,
            "sv" to osVersion,
            "sdkv" to "5.1.0",
        )

    val tlEvent = TLEventType.OPT_IN

    val trackingEvent = TrackingEvent(tlEvent.eventName, data, timestamp)
    val sink = eventStreamLazy.value
    sink.trackEvents(trackingEvent)
    return Result.success()
  }

  /**
   * Every Koin lookup in this worker goes through the container returned by KoinAccess.
   */
  override fun getKoin(): Koin = KoinAccess.requireKoin()
}
