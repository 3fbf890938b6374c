package it.jalvatia.android.ui.launchers.pushes.controller

import android.content.Context
import com.melretec.location.domain.LocationRepository
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.analytics.plot.model.NotificationDTO
import it.jalvatia.android.ui.launchers.deeplinks.domain.DeepLinkResolver
import it.jalvatia.android.ui.launchers.pushes.MemoNotificationStrings
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior2
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushIntentFactory
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.admin.AdminCategoryPushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.admin.AdminPushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.admin.AdminRetailerPushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.admin.parseAdminPushType
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.localytics.LocalyticsPushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.plot.PlotPushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.productnotification.ProductNotificationPushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem.ShoppingListItemForPush
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem.ShoppingListItemsPushBehavior
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfoProvider
import it.jalvatia.android.utils.ext.getLocationRepository
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.dataaccess.entity.push.AdminPushType
import java.util.Date

/**
 * Every entry point here returns null, not a controller, when the location repository has no
 * source id, so nothing is built for that push.
 */
object PushBehaviorFactory {

    /**
     * Main entry point for building a [PushNotificationController] from a raw data payload.
     *
     * Dispatches to the appropriate [PushBehavior2] based on the payload:
     * - `type == "product_notification"` → [ProductNotificationPushBehavior]
     * - payload contains `"ll"` key (Localytics)       → [LocalyticsPushBehavior]
     * - otherwise, by admin push type                  → [AdminCategoryPushBehavior] / [AdminRetailerPushBehavior]
     *
     * Returns `null` if the location source ID is unavailable or no behavior matches the payload.
     *
     * @param context            Application [Context].
     * @param locationRepository Provides the current shopper's location ID.
     * @param requestBody        Raw data map; may be null (payload-less push).
     */
    fun createBehavior(
        context: Context,
        locationRepository: LocationRepository,
        requestBody: MutableMap<String, String>?
    ): PushNotificationController? {

        val pushIntentFactory = PushIntentFactory(context)
        // Taken once and passed to the behavior, so the received time is the moment this factory
        // ran.
        val receivedTimeStamp = Date(System.currentTimeMillis())
        // Checked before dispatch, so without a source id no behavior is created, whatever the
        // payload holds.
        val sourceId = locationRepository.get() ?: return null

        // Order matters: a payload with type "product_notification" that also has an "ll" key goes
        // to the product behavior. The admin branch runs only when neither guard matches,
        // including for a null map.
        val behavior: PushBehavior2? = when {
            isProductNotification(requestBody) -> ProductNotificationPushBehavior(
                requestBody,
                pushIntentFactory,
                receivedTimeStamp,
                sourceId
            )
            // A null map fails both guards and reaches createAdminBehavior, which returns null for
            // it, so a payload-less push yields no controller.
            hasLocalyticsPayload(requestBody) -> LocalyticsPushBehavior(
                requestBody,
                pushIntentFactory,
                receivedTimeStamp,
                sourceId,
            )
            else -> createAdminBehavior(
                requestBody,
                pushIntentFactory,
                receivedTimeStamp,
                sourceId,
            )
        }
        // The controller takes its location repository from the Hilt entry point, not from the
        // locationRepository argument used for the source id above.
        return buildBehavior(context,behavior?: return null)
    }

    /**
     * Factory helper for [PlotPushBehavior].
     *
     * Returns `null` if the location source ID is unavailable.
     *
     * @param context      Application [Context].
     * @param dto          The Plot [NotificationDTO].
     * @param targetCarrier Carrier forwarded to [PlotPushBehavior].
     */
    fun createPlotBehavior(
        context: Context,
        locationRepository: LocationRepository,
        dto: NotificationDTO,
        deviceInfoProvider: DeviceInfoProvider,
        deepLinkPageResolver: DeepLinkResolver,
        topic: String?,
        targetCarrier: String
    ): PushNotificationController? {
        val receivedTimeStamp = Date(System.currentTimeMillis())
        val sourceId = locationRepository.get() ?: return null
        // Unlike the other behaviors, this one receives the context, topic and carrier as given;
        // no carrier check is made in this factory.
        val behavior = PlotPushBehavior(
            context,
            dto,
            topic,
            targetCarrier,
            PushIntentFactory(context),
            receivedTimeStamp,
            sourceId,
            deepLinkPageResolver,
            deviceInfoProvider
        )
        return buildBehavior(context,behavior)
    }

    /**
     * Builds a [PushNotificationController] backed by a [ShoppingListItemsPushBehavior].
     *
     * Returns `null` if the location source ID is unavailable.
     *
     * @param context         Application [Context].
     * @param imageRepository Used by the behavior for item images.
     * @param items           Shopping list items to display.
     */
    fun createShoppingListBehavior(
        context: Context,
        locationRepository: LocationRepository,
        imageRepository: ImageRepository,
        items: List<ShoppingListItemForPush>,
        productshop: List<String>
    ): PushNotificationController? {
        val pushIntentFactory = PushIntentFactory(context)
        val receivedTimeStamp = Date(System.currentTimeMillis())
        // Empty items or productshop lists are passed through as they are; only a missing source
        // id stops construction.
        val sourceId = locationRepository.get() ?: return null

        val behavior = ShoppingListItemsPushBehavior(
            items,
            productshop,
            pushIntentFactory,
            receivedTimeStamp,
            sourceId,
            MemoNotificationStrings(context),
            imageRepository
        )
        return buildBehavior(context,behavior)
    }

    /** Assembles a [PushNotificationController] from a behavior and its Android dependencies. */
    private fun buildBehavior(context: Context, behavior: PushBehavior2) =
        PushNotificationController(
            behavior,
            NotificationPoster(context),
            PushNotificationBuilder(context),
            EntryPointAccessors.getLocationRepository(context)
        )

    /**
     * Instantiates the correct [AdminPushBehavior] subclass based on the admin push type
     * parsed from the payload.
     *
     * @param requestBody Raw data map.
     * @return [AdminCategoryPushBehavior] or [AdminRetailerPushBehavior], or `null` for unknown types.
     */
    private fun createAdminBehavior(
        requestBody: MutableMap<String, String>?,
        pushIntentFactory: PushIntentFactory,
        receivedTimeStamp: Date,
        sourceId: String
    ): AdminPushBehavior? = when (requestBody?.parseAdminPushType()) {
        // Reached only with a non-null map: a null map makes the when subject null and falls to
        // else, as does any type other than CATEGORY or RETAILER.
        AdminPushType.CATEGORY -> AdminCategoryPushBehavior(
            requestBody,
            pushIntentFactory,
            receivedTimeStamp,
            sourceId
        )
        AdminPushType.RETAILER -> AdminRetailerPushBehavior(
            requestBody,
            pushIntentFactory,
            receivedTimeStamp,
            sourceId
        )
        else -> null
    }

    // ---------------------------------------------------------------------------------------------
    // Guards
    // ---------------------------------------------------------------------------------------------

    /** Returns `true` when the payload contains the `"ll"` Localytics key. */
    private fun hasLocalyticsPayload(requestBody: MutableMap<String, String>?): Boolean =
        requestBody != null && requestBody.containsKey("ll")

    /** Returns `true` when the payload `type` field indicates a product notification. */
    private fun isProductNotification(requestBody: MutableMap<String, String>?): Boolean =
        requestBody?.get("type") == "product_notification"

}
