/*
 * Builds a MEMO push for one or more shopping list items. Item ids are joined once into
 * itemIdsText, which is reused as the topic payload, the extras value, the message id and, for a
 * screenshot item, the memory cache key for its image. buildPush chooses single-item texts with
 * the retailer name, or multi-item texts with counts, from MemoNotificationTexts. getIntent hands
 * the PushHandler an item only when there is exactly one.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem

import android.content.Intent

import com.melretec.sftracker.dvc.push.PushPayload

import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.launchers.pushes.MemoNotificationTexts
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior2
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushHandler
import it.jalvatia.android.utils.image.data.CacheType
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType

import java.util.Date

internal class ShoppingListItemsPushBehavior(
    private val items: List<ShoppingListItemForPush>,
    private val itemNames: List<String>,
    private val intentSource: PushHandler,
    private val date: Date,
    private val source: String,
    private val textFormatter: MemoNotificationTexts,
    private val imageProvider: ImageRepository,
    private val retailerRepository: RetailerRepository = RetailerRepository.getInstance()
) : PushBehavior2 {

    private val itemIdsText = formatItemIds(items)

    /**
     * One item yields its id, or "-1" when the item is absent. Several items yield ids joined by
     * ";", with a null id written as "null", so 3, null, 7 gives "3;null;7". An empty list gives
     * an empty string.
     */
    private fun formatItemIds(items: List<ShoppingListItemForPush>): String =
        if (items.size == 1) {
            (items.first().shoppingListItem?.id ?: -1L).toString()
        } else {
            items.map { it.shoppingListItem?.id }.joinToString(";")
        }

    override fun isSkipped(): Boolean = items.isNotEmpty()

    override fun getPushTopics() = listOf(PushPayload(PushType.MEMO.key, itemIdsText))

    override fun getPriority(): Int = 0

    override fun buildPush(): Push {
        // The size of itemNames is what the formatter receives as the list count, kept separate
        // from the item count.
        val numListsWithItems = itemNames.size
        val numItems = items.size
        return if (numItems == 1) {
            val shoppingListItemForPush = items[0]
            val shoppingListItem = shoppingListItemForPush.shoppingListItem
            // Screenshot items take their image from the in-memory image cache, keyed by the item
            // id text; other items use their stored image URL, which may be null.
            val image = if (shoppingListItem?.type == ShoppingListItemType.SCREENSHOT) {
                imageProvider.getFileUrl(CacheType.Memory, itemIdsText)
            } else {
                shoppingListItem?.imageUrl
            }
            // A retailer missing from the repository passes a null name to the formatter.
            buildPush(
                title = textFormatter.getTitle(),
                message = textFormatter.getBody(
                    numListsWithItems,
                    retailerRepository.getRetailer(shoppingListItemForPush.retailerId)?.name
                ),
                langId = itemIdsText,
                imageUrl = image
            )
        } else {
            // The first name goes into the multi-item body; an empty itemNames list gives an empty
            // string instead of an index error.
            buildPush(
                title = textFormatter.getMultiTitle(numListsWithItems, numItems),
                message = textFormatter.getMultiBody(
                    numListsWithItems,
                    numItems,
                    if (itemNames.isNotEmpty()) itemNames[0] else ""
                ),
                langId = itemIdsText
            )
        }
    }

    private fun buildPush(
        title: String? = null,
        message: String? = null,
        langId: String? = null,
        imageUrl: String? = null
    ): Push {
        return Push(
            type = PushType.MEMO,
            title = title,
            message = message,
            imageUrl = imageUrl,
            extras = PushExtras.PushExtrasShoppingListItem(langId),
            sourceId = source,
            status = PushStatus.NEW,
            date = date,
            messageId = langId
        )
    }

    override suspend fun getIntent(pushInboxId: Long): Intent {
        // Pushes with several items pass a null item to the PushHandler.
        val singleItem = items.takeIf { it.size == 1 }?.get(0)
        return intentSource.getIntent(
            inboxItemId = pushInboxId,
            item = singleItem
        )
    }
}
