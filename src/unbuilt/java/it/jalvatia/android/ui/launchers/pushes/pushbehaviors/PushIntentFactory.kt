package it.jalvatia.android.ui.launchers.pushes.pushbehaviors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem.ShoppingListItemForPush
import it.jalvatia.android.ui.splashsequantial.SplashSequentialActivity
import it.jalvatia.dataaccess.entity.push.AdminPushType
import it.jalvatia.dataaccess.entity.push.PushType

/**
 * Concrete factory that builds [Intent]s pointing to [SplashSequentialActivity]
 * for each push type.
 *
 * Every intent carries:
 * - An explicit `true` flag (via [SplashSequentialActivity.K_EXTRA_IS_PUSH]) so
 *   the activity knows it was opened from a notification.
 * - The numeric push id (via [SplashSequentialActivity.K_EXTRA_PUSH_ID]).
 * - The [PushType] constant (via [SplashSequentialActivity.K_EXTRA_PUSH_TYPE]).
 *
 * @param applicationContext Application [Context] used to build the target [Intent].
 */
class PushIntentFactory(private val applicationContext: Context) :
    ProductNotificationIntentSource {

    /**
     * The explicit component means the intent only opens SplashSequentialActivity. Extras added
     * later under these keys replace the values set here.
     */
    private fun createBaseIntent(id: Long, pushType: PushType) =
        Intent(applicationContext, SplashSequentialActivity::class.java)
            .putExtra(SplashSequentialActivity.K_EXTRA_IS_PUSH, true)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_ID, id)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_TYPE, pushType)

    /**
     * Builds an [Intent] for a [PushType.PLOT] notification.
     *
     * @param id       Numeric push identifier.
     * @param deeplink Deep link string.
     */
    override fun buildPlotIntent(id: Long, deeplink: String?): Intent =
        createBaseIntent(id,PushType.PLOT).putExtra(SplashSequentialActivity.K_EXTRA_PUSH_DEEPLINK, deeplink)

    /**
     * Builds an [Intent] for a [PushType.LOCALYTICS] notification.
     *
     * All entries of [dataHashMap] are packed into a [Bundle] extra.
     *
     * @param id          Numeric push identifier.
     * @param deepLink    Deep link string.
     * @param customData  Not used.
     * @param dataHashMap Data map; may be null.
     */
    override fun buildLocalyticsIntent(
        id: Long,
        deepLink: String?,
        customData: Bundle?,
        dataHashMap: Map<String, String>?
    ): Intent {
        // A null map still yields an empty Bundle, so the Localytics extra is always present on
        // the intent.
        val localyticsBundle = Bundle().apply {
            dataHashMap?.forEach { (key, value) ->
                putString(key, value)
            }
        }
        // apply returns the base intent itself, so the putExtra return values are not needed.
        return createBaseIntent(id, PushType.LOCALYTICS).apply {
            // A null deepLink is still stored under its key, so the extra exists with a null
            // value.
            putExtra(SplashSequentialActivity.K_EXTRA_PUSH_DEEPLINK, deepLink)
            putExtra(SplashSequentialActivity.K_EXTRA_LOCALYTICS_EXTRA, localyticsBundle)
        }
    }

    override fun buildShoppingListIntent(
        id: Long,
        item: ShoppingListItemForPush?
    ): Intent {
        val intent = createBaseIntent(id,PushType.MEMO)
        // A null item or a null shoppingListItem leaves out the shopping item extra. The intent
        // still carries the base push extras.
        item?.shoppingListItem?.let {
            // Only the id of the shopping list item is put on the intent, not the item itself.
            val jsonItem = it.id
            intent.putExtra(SplashSequentialActivity.K_EXTRA_SHOPPING_ITEM_PUSH, jsonItem)
        }
        return intent
    }

    /**
     * Builds an [Intent] for an [AdminPushType.RETAILER] notification.
     *
     * Carries [updId] and [retailerJid]; both may be null.
     */
    override fun buildRetailerIntent(
        id: Long,
        updId: Int?,
        retailerJid: String?
    ): Intent =
        createBaseIntent(id,PushType.ADMIN)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_ADMIN_TYPE, AdminPushType.RETAILER)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_RETAILER_ID, updId)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_RETAILER_JID, retailerJid)

    /**
     * Builds an [Intent] for an [AdminPushType.CATEGORY] notification.
     *
     * Carries [categoryID] and [retailerJid]; both may be null.
     */
    override fun buildCategoryIntent(
        id: Long,
        categoryID: Int?,
        retailerJid: String?
    ): Intent =
        createBaseIntent(id, PushType.ADMIN)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_ADMIN_TYPE, AdminPushType.CATEGORY)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_CATEGORY_ID, categoryID)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_RETAILER_JID, retailerJid)

    /**
     * Builds an [Intent] for a [PushType.SAVED_SEARCH] notification.
     *
     * Carries [plotId] and [locationId], the latter under the retailer jid extra.
     */
    override suspend fun buildSavedSearchIntent(
        id: Long,
        plotId: String?,
        locationId: String?
    ): Intent =
        createBaseIntent(id, PushType.SAVED_SEARCH)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_PLOT_ID, plotId)
            .putExtra(SplashSequentialActivity.K_EXTRA_PUSH_RETAILER_JID, locationId)
}
