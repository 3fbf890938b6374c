/*
 * Converts the extras of the Intent that launched the splash screen into the Intent to open for a
 * push notification, wrapped in a Result. resolve reads the push id and type with the keys from
 * SplashSequentialActivity.extraKeys and hands each type to a PushBehavior builder; admin pushes
 * are split again by admin type. Category and retailer admin pushes first try to fetch a Flyer
 * over the network, by id or by the device's last position, and still succeed with a null Flyer
 * when that lookup fails. In this code a failed Result comes only from a missing push type or an
 * unhandled admin type.
 */
package it.jalvatia.android.ui.splashsequantial

import android.content.Intent
import android.os.Build
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import it.jalvatia.android.data.mapper.flyer.FlyerMapper
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem.resolveShoppingListItemIntent
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.DefaultShoppingListUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.ShoppingListUseCase
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.dataaccess.entity.push.AdminPushType
import it.jalvatia.dataaccess.entity.push.PushType

/**
 * Keeps the launching Intent for its whole life, so each resolve call reads the same extras; the
 * defaults for the use case and network client let callers pass only the Intent, the behaviors and
 * the position provider.
 */
class PushIntentResolver(
    private val intent: Intent,
    private val pushBehaviors: PushBehavior,
    private val positionProvider: PositionProvider,
    private val shoppingListUseCase: ShoppingListUseCase = DefaultShoppingListUseCase(),
    private val networkClient: NetworkClient = NetworkingHolder.getClient()
) : PushResolver {

    /**
     * A missing push id extra becomes 0 and is passed on unchanged, while a type extra that is
     * absent or not a PushType ends resolution with a failure before any builder runs.
     */
    override suspend fun resolve(): Result<Intent> {
        val keys = SplashSequentialActivity.extraKeys
        val pushId = intent.getLongExtra(keys.pushIdKey(), 0)
        // The typed getSerializableExtra overload exists only from API 33
        val type = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(keys.pushTypeKey(), PushType::class.java)
        } else {
            intent.getSerializableExtra(keys.pushTypeKey()) as? PushType
        }) as? PushType ?: return Result.failure(
            Exception("type is null")
        )
        return when (type) {
            PushType.ADMIN -> resolveAdminPush(pushId)
            PushType.PLOT -> {
                val message = intent.getStringExtra(keys.messageKey())
                Result.success(pushBehaviors.buildPlotIntent(pushId, message))
            }
            PushType.LOCALYTICS -> {
                val message = intent.getStringExtra(keys.messageKey())
                // The whole extras Bundle is forwarded as is and may be null when the Intent
                // carries no extras.
                val bundle = intent.extras
                Result.success(pushBehaviors.buildLocalyticsIntent(pushId, message, bundle))
            }
            PushType.MEMO -> {
                // hasExtra makes an absent memo id arrive as null rather than -1 in the
                // shopping-list resolver.
                val memoId = if (intent.hasExtra(keys.memoIdKey()))
                    intent.getLongExtra(keys.memoIdKey(), -1L) else null
                Result.success(
                    resolveShoppingListItemIntent(
                        pushId,
                        memoId,
                        pushBehaviors,
                        shoppingListUseCase
                    )
                )
            }
            PushType.SAVED_SEARCH -> {
                val title = intent.getStringExtra(keys.savedSearchKey())
                val textSearch = intent.getStringExtra(keys.textKey())
                Result.success(pushBehaviors.buildSavedSearchIntent(pushId, title, textSearch))
            }
        }
    }

    private suspend fun resolveAdminPush(pushId: Long): Result<Intent> {
        val keys = SplashSequentialActivity.extraKeys
        // Unlike the push type, a missing admin type is not rejected here; it falls into the else
        // branch below along with any other admin type.
        val adminType = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(keys.adminTypeKey(), AdminPushType::class.java)
        } else {
            intent.getSerializableExtra(keys.adminTypeKey()) as? AdminPushType
        }) as? AdminPushType
        return when (adminType) {
            AdminPushType.CATEGORY -> handleFlyerPush(pushId)
            AdminPushType.RETAILER -> handleRetailerPush(pushId)
            else -> Result.failure(Exception("type is invalid"))
        }
    }

    /**
     * Selects which fetch path fetchFlyer takes: a direct flyer id, or a retailer whose flyer is
     * chosen using the device position.
     */
    sealed class FlyerLookup {
        data class ByFlyer(val flyerId: Int) : FlyerLookup()
        data class ByRetailer(val retailerID: Int) : FlyerLookup()
    }

    private suspend fun fetchFlyer(lookup: FlyerLookup): Flyer? = when (lookup) {
        is FlyerLookup.ByFlyer -> fetchFlyerById(lookup.flyerId)
        is FlyerLookup.ByRetailer -> fetchNearestFlyer(lookup.retailerID)
    }

    private suspend fun fetchFlyerById(id: Int): Flyer? {
        // getOrNull turns any request failure into null, so callers cannot tell a failed fetch
        // from a missing flyer.
        return networkClient.flyer().getFlyer(id).map { FlyerMapper.toFlyer(it) }.getOrNull()
    }

    private suspend fun fetchNearestFlyer(retailerId: Int): Flyer? {
        val gpsInfo = positionProvider.getLastPosition()
        // Without a last known position no request is made and null is returned.
        val latlon = gpsInfo?.toLatLng() ?: return null
        // Only the first flyer of the mapped list is used; an empty list or a failed request both
        // give null.
        return networkClient.flyer()
            .getFlyersByRetailer(retailerId, latlon.latitude, latlon.longitude, 1)
            .map { FlyerMapper.toFlyerList(it) }
            .getOrNull()
            ?.firstOrNull()
    }

    private suspend fun handleFlyerPush(pushId: Long): Result<Intent> {
        val keys = SplashSequentialActivity.extraKeys
        // The flyer id extra is used as the section id for the builder; if absent it reads as 0
        // and the fetch for id 0 still runs.
        val sectionId = intent.getIntExtra(keys.flyerIdKey(), 0)
        val sectionName = intent.getStringExtra(keys.textKey())
        val flyer: Flyer? = fetchFlyer(FlyerLookup.ByFlyer(sectionId))
        // flyer may be null here, and the push still resolves as a success.
        val finalIntent = pushBehaviors.buildFlyerIntent(pushId, sectionId, sectionName, flyer)
        return Result.success(finalIntent)
    }

    private suspend fun handleRetailerPush(pushId: Long): Result<Intent> {
        val keys = SplashSequentialActivity.extraKeys
        // An absent retailer id reads as 0 and is used for both the location lookup and the built
        // Intent.
        val retailerId = intent.getIntExtra(keys.retailerIdKey(), 0)
        val sectionName = intent.getStringExtra(keys.textKey())
        val flyer: Flyer? = fetchFlyer(FlyerLookup.ByRetailer(retailerID = retailerId))
        val finalIntent = pushBehaviors.buildRetailerIntent(
            pushId,
            retailerId,
            sectionName,
            flyer
        )
        return Result.success(finalIntent)
    }

}
