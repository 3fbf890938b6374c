/*
 * Handles one geofence trigger for one campaign. It looks up the campaign, runs it through the
 * campaign filters and, if it survives, decides whether to show a proximity notification. A
 * missing or filtered-out campaign produces a discarded event. A denied permission, a disabled
 * commercial flag or a deduplicator hit produces a suppressed event. When display is allowed, the
 * job also records radar triggers in the cache and broadcasts the notification to other apps
 * before the final exclusion check.
 */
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

internal class ProximityCampaignJob(
    private val repository: GeotrigEventPublisher,
    private val input: GeofenceCampaignEvent,
    private val filterChain: ComponentRegistry,
) {
    /**
     * Suspends only while fetching campaigns; the cache insert further down is launched on
     * repository.dispatcher and not awaited.
     */
    suspend fun run() {
        // Every campaign with the triggering id goes through the filters, but only the first
        // survivor is used.
        val prx = repository.repository.getCampaigns().filter { it.id == input.campaignId }

        if (prx.isEmpty()) {
            return GeotrigEventPublisher.emitDiscarded(repository, input.campaignId, input.regionId, input.regionName, PrxDiscardReason.CAMPAIGN_NOT_FOUND)
        }

        // The filters are built at each run from the trigger source, the current calendar time
        // with the trigger's opening hours, and the cached received records with the current time.
        filterChain.register(
            TriggerCampaignFilter(input.triggerSource),
            CampaignTriggerFilter(Calendar.getInstance(), input.openingHours),
            TimestampCampaignFilter(repository.cache.getAll(), input.regionId, System.currentTimeMillis())
        )
        var campaigns: List<*> = prx
        // Each filter receives the previous filter's output, so feature order decides what each
        // filter sees.
        for (filter in (filterChain.features as DefaultFeatureSet).features) {
            campaigns = filter.filter(campaigns)
        }
        if (campaigns.isEmpty()) {
            return GeotrigEventPublisher.emitDiscarded(
                repository,
                input.campaignId,
                input.regionId,
                input.regionName,
                PrxDiscardReason.PRX_CAMPAIGN_FILTER
            )
        }

        val presenter = repository.storage
        val campaign = campaigns.first() as PrxCampaign
        // The display decision runs while holding the storage object's lock, so jobs sharing that
        // object handle their notifications one at a time.
        synchronized(presenter) {
            val regionId = input.regionId
            val regionName = input.regionName
            // With no title of its own, the notification gets the default one.
            val pushProximity = ProximityNotification(
                campaign,
                regionId,
                regionName,
                input.geotrigSource,
                repository.appContext,
                null
            )
            // The commercial flag must be explicitly true. A missing or false value leads, just
            // like a denied permission, to a suppressed event with reason
            // NOTIFICATION_PERMISSION_DENIED.
            if (repository.permissionChecker.hasNotificationPermission() &&
                presenter.getBoolean("is_commercial_campaign_enabled", null) == true
            ) {
                val sender = repository
                val geotrigSource = input.geotrigSource
                // SENT is tracked only when the push may be shown.
                if (!sender.targetingChecker.isExcluded(pushProximity)) {
                    // An absent region id or name is sent as an empty string in the events and
                    // extras below.
                    val event = (sender.eventFactory as TrackingEventFactory).buildNotificationEvent(
                        TLNotificationEventType.SENT,
                        pushProximity.campaignId,
                        regionId ?: "",
                        geotrigSource.key,
                        TLVendorType.MELMERIO,
                        regionName ?: "",
                        pushProximity.campaignName
                    )
                    sender.emitter.trackEvents(event)
                }
                // Only radar triggers are recorded, stamped with the current time; the timestamp
                // filter is built from cache.getAll(), so later runs see these records.
                if (input.geotrigSource == PrxGeotrigSourceType.RADAR) {
                    val geofenceId = input.regionId
                    val campaignId = campaign.id
                    CoroutineScope(repository.dispatcher).launch {
                        repository.cache.insert(CampaignReceivedRecord(0, geofenceId, campaignId, System.currentTimeMillis()))
                    }
                }

                // Share the notification with the other apps of the network
                val app = pushProximity.app
                // Without an app, the extra is an empty string; otherwise the title and message,
                // each empty when null, and the app are serialized with PrxNotificationData's
                // toString.
                val data = if (app == null) {
                    ""
                } else {
                    PrxNotificationData(
                        pushProximity.title ?: "",
                        pushProximity.message ?: "",
                        mapOf("app" to app)
                    ).toString()
                }
                val intent = Intent("com.melmerio.sdk.actions.SHARED_NOTIFICATION")
                intent.putExtra("EXTRA_CAMPAIGN_ID", pushProximity.campaignId)
                intent.putExtra("EXTRA_REGION_ID", regionId ?: "")
                intent.putExtra("EXTRA_MESSAGE", pushProximity.message)
                intent.putExtra("EXTRA_DATA", data)
                // Sent before the final exclusion check, so other apps receive it even when this
                // app then suppresses the notification.
                repository.appContext.context.sendBroadcast(intent)

                val notificationSender = repository
                val source = input.geotrigSource
                // The second deduplicator check decides between a DEDUPLICATOR discard and actual
                // display.
                if (notificationSender.targetingChecker.isExcluded(pushProximity)) {
                    // buildSuppressedEvent may return null, in which case nothing is tracked.
                    val event = (notificationSender.eventFactory as TrackingEventFactory).buildSuppressedEvent(
                        regionId ?: "",
                        regionName ?: "",
                        pushProximity.campaignId,
                        pushProximity.campaignName,
                        PrxDiscardReason.DEDUPLICATOR,
                        source,
                        TLVendorType.MELMERIO
                    )
                    if (event != null) {
                        notificationSender.emitter.trackEvents(event)
                    }
                } else {
                    val displayer = notificationSender.displayer
                    val builder = notificationSender.notificationBuilder
                    val logger = notificationSender.logger
                    val notification: Notification? = if (!pushProximity.hasMessage()) {
                        logger.e("the push proximity is not valid")
                        null
                    } else {
                        val content = pushProximity.buildNotification()
                        System.currentTimeMillis()
                        builder.buildNotification(content, pushProximity.buildIntent())
                    }
                    if (notification != null && displayer != null) {
                        // The id is the current time in milliseconds cut to an Int, so each
                        // display normally gets a new id; without a displayer or a built
                        // notification, nothing is shown.
                        displayer.showNotification(System.currentTimeMillis().toInt(), notification)
                    }
                }
            } else {
                val event = (repository.eventFactory as TrackingEventFactory).buildSuppressedEvent(
                    regionId ?: "",
                    regionName ?: "",
                    pushProximity.campaignId,
                    pushProximity.campaignName,
                    PrxDiscardReason.NOTIFICATION_PERMISSION_DENIED,
                    input.geotrigSource,
                    TLVendorType.MELMERIO
                )
                if (event != null) {
                    repository.emitter.trackEvents(event)
                }
            }
        }
    }
}
