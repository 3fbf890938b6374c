/*
 * Turns an admin push data map into a category notification. The constructor reads the campaign
 * key, category id and admin id from the map once. The overridden methods then use those fields to
 * validate, track, prioritize, store and open the push. Missing entries fall back to an empty
 * string or zero, so only isValid decides whether the push is usable. The campaign key must equal
 * the device's country code, so pushes for other countries are rejected.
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

class AdminCategoryPushBehavior(
    private val payload: Map<String, String>?,
    private val intentFactory: ProductNotificationIntentSource,
    private val date: Date,
    private val countryCode: String
) : AdminPushBehavior() {

    companion object

    private val campaignKey = payload?.get("c") ?: ""
    /**
     * An absent or non-numeric "f" becomes 0, which isValid rejects; for example "abc" gives 0 and
     * "12" gives 12.
     */
    private val categoryId = payload?.get("f")?.toIntOrNull() ?: 0
    private val adminJid = payload?.get("jid") ?: ""

    /**
     * A null map fails here even though every field already has a fallback value.
     */
    override fun isValid(): Boolean = payload != null &&
            campaignKey.isNotEmpty() &&
            campaignKey == countryCode &&
            categoryId > 0

    override fun getTrackingEvents(): List<PushPayload> =
        listOf(PushPayload(PushType.ADMIN.value, adminJid))

    /**
     * Fixed value; the retailer admin behavior returns 11.
     */
    override fun getPriority(): Int = 10

    /**
     * The admin id serves as both the extras id and the pushId.
     */
    override fun toPush(): Push =
        Push(
            type = PushType.ADMIN,
            title = payload?.get("t"),
            description = payload?.get("m"),
            extras = PushExtras.PushExtrasCategoryAdmin(
                categoryId,
                adminJid
            ),
            campaignKey = campaignKey,
            state = PushStatus.NEW,
            timestamp = date,
            pushId = adminJid
        )

    /**
     * Passes the stored row id together with the parsed category and admin ids to the intent
     * source.
     */
    override suspend fun createIntent(id: Long): Intent? {
        return intentFactory.createAdminCategoryIntent(id, categoryId, adminJid)
    }
}
