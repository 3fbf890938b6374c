/*
 * Handles Localytics pushes from a data map. The deep link and the campaign id are derived once at
 * construction, and the campaign id is parsed from the JSON held in the "ll" entry. A push is
 * valid only when a map exists and it carries a deep link. The campaign id, when present, drives
 * the priority, the tracking id and the stored pushId. Opening the push is delegated to the push
 * handler with the deep link and the raw map.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.localytics

import android.content.Intent
import com.google.gson.Gson
import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.dvc.push.PushPayload
import com.melretec.sftracker.dvc.push.TagPushReceived
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushHandler
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType
import java.util.Date

class LocalyticsPushBehavior(
    private val payload: Map<String, String>?,
        private val pushHandler: PushHandler,
        private val date: Date,
        private val pushId: String
) : PushBehavior {

    companion object

    private val deepLinkUrl = payload?.get("ll_deep_link_url") ?: ""
    /**
     * Computed during construction, so malformed "ll" JSON makes Gson throw before the object
     * exists.
     */
    private val campaignId = findCampaignId()

    /**
     * The "ll" value is a JSON string; a missing "ca" key leaves the campaign id null.
     */
    private fun findCampaignId() = if (payload != null && payload.containsKey("ll")) {
        Gson().fromJson(payload["ll"], LocalyticsPayload::class.java)?.campaignId
    } else {
        null
    }

    /**
     * Prefers "ll_attachment_url" and falls back to "richPushUrl" when the first is absent.
     */
    private fun getAttachmentUrl(map: Map<String, String>): String? =
            map["ll_attachment_url"] ?: map["richPushUrl"]

    override fun isValid(): Boolean = payload != null && deepLinkUrl.isNotEmpty()

    /**
     * The payload event is always added, with an empty id when no campaign id was parsed. The
     * received-tag event needs the map and is skipped when the map is null.
     */
    override fun getTrackingEvents(): List<TrackingEvent> = buildList {
        add(PushPayload(PushType.LOCALYTICS.value, campaignId?.toString() ?: ""))
        if (payload != null) {
            add(TagPushReceived(payload))
        }
    }

    /**
     * The priority equals the campaign id, so campaign 42 gives 42; without a campaign id it is 1.
     */
    override fun getPriority(): Int = campaignId ?: 1

    /**
     * The constructor's pushId is stored as campaignKey, while the parsed campaign id as text, or
     * null, becomes pushId.
     */
    override fun toPush(): Push =
            Push(
                    type = PushType.LOCALYTICS,
                    title = payload?.get("title"),
                    description = payload?.get("message"),
                    iconUrl = payload?.let(::getAttachmentUrl),
                    extras = PushExtras.PushExtrasLocalytics(deepLinkUrl),
                    campaignKey = pushId,
                    state = PushStatus.NEW,
                    timestamp = date,
                    pushId = campaignId?.toString()
            )

    /**
     * The handler gets the row id, the deep link and the whole map, which may be null.
     */
    override suspend fun createIntent(id: Long): Intent? =
            pushHandler.createIntent(id, deepLinkUrl, payload = payload)
}
