package com.melmerio.engage

import android.app.Notification
import android.content.Intent
import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign
import com.melmerio.sdk.proximity.entity.PrxDiscardReason
import com.melmerio.sdk.proximity.entity.PrxNotificationData
import com.melmerio.sdk.trackinglayer.entity.TLNotificationEventType
import com.melmerio.sdk.trackinglayer.entity.TLVendorType
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProximityCampaignJob(
    private val repository: GeotrigEventPublisher,
    private val input: ProximityInput
) {
    suspend fun run() {
        val filterChain = repository.filterChain
        // Only campaigns whose id matches the input are considered.
        val prx = repository.campaignStore.getPrxCampaigns().filter { it.id == input.campaignId }

        if (prx.isEmpty()) {
            return repository.emitDiscarded(input.regionId, input.regionName, input.campaignId, PrxDiscardReason.CAMPAIGN_NOT_FOUND)
        }

        // The time-based filters capture the current time once per run.
        filterChain.addFilters(
            TriggerCampaignFilter(input.triggerSource),
            CampaignTriggerFilter(Calendar.getInstance(), input.openingHours),
            TimestampCampaignFilter(repository.simpleCache, input.geofenceId, System.currentTimeMillis())
        )
        var campaigns: List<PrxCampaign> = prx
        // Each filter receives the output of the previous one, in registry order.
        for (filter in filterChain.registry.filters) {
            campaigns = filter.filter(campaigns)
        }
        if (campaigns.isEmpty()) {
            return repository.emitDiscarded(
                input.regionId,
                input.regionName,
                input.campaignId,
                PrxDiscardReason.PRX_CAMPAIGN_FILTER
            )
        }

        val presenter = repository.storage
        // Only the first surviving campaign is processed.
        val campaign = campaigns.first()
        // Holding the storage lock serializes all notification handling here with other code
        // locking the same object.
        synchronized(presenter) {
            val regionId = input.regionId
            val regionName = input.regionName
            val pushProximity = PushProximity(
                campaign,
                regionId,
                regionName,
                input.geotrigSource,
                presenter.appConfig,
                presenter.resourceProvider
            )
            val policy = presenter.notificationPolicy
            // A missing commercial-campaign preference counts as disabled, the same as a denied
            // permission.
            if (policy.permissionChecker.areNotificationsEnabled() &&
                policy.preferences.getBoolean("is_commercial_campaign_enabled", null) == true
            ) {
                val sender = presenter.sender
                val geotrigSource = input.geotrigSource
                // SENT is tracked only when the sender says the push may be shown.
                if (sender.canShow(pushProximity)) {
                    val event = sender.eventFactory.createNotificationEvent(
                        TLNotificationEventType.SENT,
                        pushProximity.campaignId,
                        regionId ?: "",
                        geotrigSource.key,
                        TLVendorType.MELMERIO,
                        regionName ?: "",
                        pushProximity.externalId
                    )
                    sender.tracker.track(event)
                }
                if (input.geotrigSource == PrxGeotrigSourceType.RADAR) {
                    val geofenceId = input.geofenceId
                    val campaignId = campaign.id
                    // Radar tracking runs on its own scope and is not awaited, so run() can return
                    // first.
                    CoroutineScope(presenter.dispatcher).launch {
                        presenter.trackRadarCampaign(geofenceId, campaignId)
                    }
                }

                // Share the notification with the other apps of the network
                val app = pushProximity.app
                // With no app, the broadcast carries empty data.
                val data = if (app == null) {
                    ""
                } else {
                    PrxNotificationData(
                        pushProximity.title ?: "",
                        pushProximity.body ?: "",
                        mapOf("app" to app)
                    ).toString()
                }
                val broadcaster = presenter.broadcaster as ContextBroadcaster
                // The shared notification is broadcast whenever permission and preference allow,
                // even if this app then discards it.
                val intent = Intent("com.melmerio.sdk.actions.SHARED_NOTIFICATION")
                intent.putExtra("EXTRA_CAMPAIGN_ID", pushProximity.campaignId)
                intent.putExtra("EXTRA_REGION_ID", regionId ?: "")
                intent.putExtra("EXTRA_MESSAGE", pushProximity.message)
                intent.putExtra("EXTRA_DATA", data)
                broadcaster.context.sendBroadcast(intent)

                val notificationSender = presenter.sender
                val source = input.geotrigSource
                // The second canShow check decides between a DEDUPLICATOR discard and actual
                // display.
                if (!notificationSender.canShow(pushProximity)) {
                    val event = notificationSender.eventFactory.createDiscardEvent(
                        regionId ?: "",
                        regionName ?: "",
                        pushProximity.campaignId,
                        pushProximity.externalId,
                        PrxDiscardReason.DEDUPLICATOR,
                        source,
                        TLVendorType.MELMERIO
                    )
                    // The factory may return no event, in which case nothing is tracked.
                    if (event != null) {
                        notificationSender.tracker.track(event)
                    }
                } else {
                    val displayer = notificationSender.displayer
                    val builder = notificationSender.notificationBuilder
                    val logger = notificationSender.logger
                    val notification: Notification? = if (!pushProximity.isValid()) {
                        logger.logError("the push proximity is not valid")
                        null
                    } else {
                        val content = pushProximity.buildContent()
                        System.currentTimeMillis()
                        builder.build(content, pushProximity.buildIntentData())
                    }
                    if (notification != null && displayer != null) {
                        // The id keeps only the low 32 bits of the millisecond clock, so it can be
                        // negative.
                        displayer.notify(System.currentTimeMillis().toInt(), notification)
                    }
                }
            } else {
                // Reached when notifications are disabled or the commercial preference is not
                // true.
                val event = presenter.eventFactory.createDiscardEvent(
                    regionId ?: "",
                    regionName ?: "",
                    pushProximity.campaignId,
                    pushProximity.externalId,
                    PrxDiscardReason.NOTIFICATION_PERMISSION_DENIED,
                    input.geotrigSource,
                    TLVendorType.MELMERIO
                )
                if (event != null) {
                    presenter.tracker.track(event)
                }
            }
        }
    }
}
