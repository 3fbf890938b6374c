/*
 * An invisible hop between a tapped push notification and where it leads. On resume, a landing URL
 * extra is sent to a deep-link ACTION_VIEW intent if it fails the web URL pattern, or to
 * EngagePushLandingActivity if it matches, and the activity then finishes. Separately, the push
 * type in the same intent decides whether a VIEWED notification event is tracked or a skip is
 * logged.
 */
package com.melmerio.sdk.internal.receiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import androidx.appcompat.app.AppCompatActivity
import com.melmerio.engage.AnalyticsSink
import com.melmerio.engage.KoinAccess
import com.melmerio.engage.KoinBootstrap
import com.melmerio.engage.Logger
import com.melmerio.engage.PushType
import com.melmerio.engage.TimberLogger
import com.melmerio.engage.TrackingEventFactory
import com.melmerio.sdk.activity.EngagePushLandingActivity
import com.melmerio.sdk.trackinglayer.entity.TLNotificationEventType
import com.melmerio.sdk.trackinglayer.entity.TLVendorType
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.LazyThreadSafetyMode

/**
 * Used for tapping on push notification
 * It redirects to EngagePushLandingActivity if landing URL is not a deep link
 */
class TrampolineReceiverActivity : AppCompatActivity(), KoinComponent {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Koin must be running before onResume resolves its lazy dependencies through getKoin.
    KoinBootstrap.startKoin(this)
  }

  override fun getKoin(): Koin = KoinAccess.requireKoin()

  override fun onResume() {
    super.onResume()
    // Routing happens only when the landing URL extra exists; the tracking below runs either way,
    // even after finish has been called.
    intent.getStringExtra("sf_landing_url")?.let { landingUrl ->
      val campaignId = intent.getStringExtra("sf_campaign_id")
      val resultIntent =
          if (!Patterns.WEB_URL.matcher(landingUrl).matches()) {
            Intent(Intent.ACTION_VIEW).apply {
              // CLEAR_TASK only acts together with NEW_TASK; it clears the target task before the
              // new activity starts.
              flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
              data = Uri.parse(landingUrl)
              campaignId?.let { putExtra("pushCampaignId", it) }
              putExtra("pushSource", "engage")
            }
          } else {
            Intent(this, EngagePushLandingActivity::class.java).apply {
              flags =
                  Intent.FLAG_ACTIVITY_NEW_TASK or
                      Intent.FLAG_ACTIVITY_SINGLE_TOP or
                      Intent.FLAG_ACTIVITY_CLEAR_TASK
              putExtra("sf_landing_url", landingUrl)
              putExtra("sf_push_type", 3)
            }
          }
      // Start failures are swallowed, for example when no activity handles the deep link, so
      // finish still runs.
      try {
        startActivity(resultIntent)
      } catch (e: Exception) {}
      finish()
    }

    val intent = intent
    // Each dependency is lazy, so it is fetched from Koin only in the branch that uses it.
    val analyticsSink = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsSink>() }
    val eventFactory = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<TrackingEventFactory>() }
    val logger = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Logger>() }

    // Unknown codes fall back to UNKNOWN
    val pushTypeCode = intent.getIntExtra("sf_push_type", -1)
    // A missing push type extra reads as -1.
    val type = PushType.values().firstOrNull { it.value == pushTypeCode } ?: PushType.UNKNOWN
    when (type) {
      PushType.ALT_PROXIMITY -> {
        val element = eventFactory.value
        // Missing campaign, region and source extras become empty strings, while the region and
        // campaign names stay null.
        val campaignId =
            (if (intent.hasExtra("sf_campaign_id")) intent.getStringExtra("sf_campaign_id")
            else null) ?: ""
        val regionId =
            (if (intent.hasExtra("sf_region_id")) intent.getStringExtra("sf_region_id")
            else null) ?: ""
        val geotrigSource =
            (if (intent.hasExtra("sf_geotrig_source")) intent.getStringExtra("sf_geotrig_source")
            else null) ?: ""
        val regionName =
            if (intent.hasExtra("sf_region_name")) intent.getStringExtra("sf_region_name")
            else null
        val campaignName =
            if (intent.hasExtra("sf_campaign_name")) intent.getStringExtra("sf_campaign_name")
            else null
        val cv =
            element.buildNotificationEvent(
                TLNotificationEventType.VIEWED,
                campaignId,
                regionId,
                geotrigSource,
                TLVendorType.MELMERIO,
                regionName,
                campaignName)
        val value = analyticsSink.value
        value.trackEvents(cv)
      }
      else -> {
        (logger.value as TimberLogger).logFormatted(
            "Event tracking skipped because of invalid PushType")
      }
    }
  }
}
