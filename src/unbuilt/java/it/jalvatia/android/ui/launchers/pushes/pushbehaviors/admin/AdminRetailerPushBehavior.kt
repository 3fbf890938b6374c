/*
 * Turns an admin push data map into a retailer notification. The campaign key, retailer id and
 * "jid" value are read once at construction, with an empty string or zero when missing. isValid
 * accepts the push only when a map exists, the campaign key equals the device's country code and
 * the retailer id is positive. The stored Push also takes its icon from "flyer_cover_url". The
 * same values feed the tracking event, the stored extras and the intent.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.admin

import android.content.Intent
import com.melretec.sftracker.dvc.push.PushPayload
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.ProductNotificationIntentSource
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType
import java.util.Date

class AdminRetailerPushBehavior(
    private val payload: Map<String, String>?,
    private val intentFactory: ProductNotificationIntentSource,
    private val date: Date,
    private val countryCode: String
) : AdminPushBehavior() {

    companion object

    private val campaignKey = payload?.get("c") ?: ""
    /**
     * The single "jid" value becomes the tracking id, the extras id and the pushId.
     */
    private val retailerJid = payload?.get("jid") ?: ""
    /**
     * An absent or non-numeric "r" becomes 0, which isValid rejects; for example "7" gives 7.
     */
    private val retailerId = payload?.get("r")?.toIntOrNull() ?: 0

    override fun isValid(): Boolean = payload != null &&
            campaignKey.isNotEmpty() &&
            campaignKey == countryCode &&
            retailerId > 0

    override fun getTrackingEvents(): List<PushPayload> =
        listOf(PushPayload(PushType.ADMIN.value, retailerJid))

    /**
     * Fixed value, one above the category admin behavior's 10.
     */
    override fun getPriority(): Int = 11

    override fun toPush(): Push =
        Push(
            type = PushType.ADMIN,
            title = payload?.get("t"),
            description = payload?.get("m"),
            iconUrl = payload?.get("flyer_cover_url"),
            extras = PushExtras.PushExtrasRetailerAdmin(
                retailerId,
                retailerJid
            ),
            campaignKey = campaignKey,
            state = PushStatus.NEW,
            timestamp = date,
            pushId = retailerJid
        )

    /**
     * Opens the retailer using the stored row id and the parsed ids.
     */
    override suspend fun createIntent(id: Long): Intent? {
        return intentFactory.createAdminRetailerIntent(id, retailerId, retailerJid)
    }
}
