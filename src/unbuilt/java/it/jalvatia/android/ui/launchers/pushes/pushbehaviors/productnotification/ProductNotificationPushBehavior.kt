/*
 * Builds a SAVED_SEARCH push from a string parameter map. Category "c", retailer "jid" and saved
 * search id "saved_search_id" are read once at construction, and each is empty when the map or key
 * is absent. The retailer id serves as the topic payload and the message id, while the title and
 * message come straight from "t" and "m". Opening the inbox entry passes intent creation to
 * ProductNotificationIntentSource with the saved search and retailer ids.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.productnotification

import android.content.Intent

import com.melretec.sftracker.dvc.push.PushPayload

import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior2
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.ProductNotificationIntentSource
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType

import java.util.Date

internal class ProductNotificationPushBehavior(
    private val pushParams: Map<String, String>?,
    private val intentSource: ProductNotificationIntentSource,
    private val date: Date,
    private val preferenceProductNotificationSaveSearchListKey: String
) : PushBehavior2 {

    private val productNotificationCategory: String = pushParams?.get("c").orEmpty()
    private val retailerId: String = pushParams?.get("jid").orEmpty()
    private val productNotificationSaveSearchId: String = pushParams?.get("saved_search_id").orEmpty()

    /**
     * True only when all of these hold: the params exist, the category is non-empty and equals the
     * supplied preference key, and a saved search id is present. For example, {c=K,
     * saved_search_id=5} with key K gives true, while the same map without saved_search_id gives
     * false.
     */
    override fun isSkipped(): Boolean {
        return pushParams != null &&
            productNotificationCategory.isNotEmpty() &&
            productNotificationCategory == preferenceProductNotificationSaveSearchListKey &&
            productNotificationSaveSearchId.isNotEmpty()
    }

    override fun getPushTopics(): List<PushPayload> {
        return listOf(
            PushPayload(
                topic = PushType.SAVED_SEARCH.key,
                payload = retailerId
            )
        )
    }

    override fun getPriority(): Int = 0

    override fun buildPush(): Push {
        return Push(
            type = PushType.SAVED_SEARCH,
            title = pushParams?.get("t"),
            message = pushParams?.get("m"),
            extras = PushExtras.PushExtrasProductNotification(
                productNotificationSaveSearchId = productNotificationSaveSearchId,
                retailerId = retailerId
            ),
            sourceId = productNotificationCategory,
            status = PushStatus.NEW,
            date = date,
            messageId = retailerId
        )
    }

    override suspend fun getIntent(pushInboxId: Long) =
        intentSource.resolveIntent(
            pushInboxId = pushInboxId,
            productNotificationSaveSearchId = productNotificationSaveSearchId,
            retailerId = retailerId
        )

    companion object {
        const val PUSH_PRIORITY = 8
    }
}
