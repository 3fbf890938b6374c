/*
 * Turns a tapped push notification into the Intent that opens the matching screen. The class
 * implements PushIntentCreator with one public build method per push kind: category admin,
 * retailer admin, shopping-list memo, behavioral (Localytics) and proximity (Plot). Each one picks
 * a private helper from the data it gets. When data is missing or no longer resolves, the helpers
 * fall back to the main screen or the wrapped shopping list instead of failing. Every intent is
 * tagged with a push source identifier. Repositories are fetched through their get() accessors on
 * each call, so the class keeps no state beyond its constructor arguments.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.deeplink.DeeplinkEvent
import com.melretec.sftracker.dvc.session.identifiers.AdminPushIdf
import com.melretec.sftracker.dvc.session.identifiers.PushBehavioralIdf
import com.melretec.sftracker.dvc.session.identifiers.PushMemoIdf
import com.melretec.sftracker.dvc.session.identifiers.PushPreferredRetailerIdf
import com.melretec.sftracker.dvc.session.identifiers.PushProximityIdf

import it.jalvatia.android.R
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.session.CategoriesRepository
import it.jalvatia.android.ui.base.activity.web.BaseWebViewActivity
import it.jalvatia.android.ui.base.activity.web.FlyerWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityUrlBuilder
import it.jalvatia.android.ui.launchers.deeplinks.UriDispatcherActivityBuilder
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem.ShoppingListItemForPush
import it.jalvatia.android.ui.mainscreen.MainActivityBuilder
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsBuilder
import it.jalvatia.android.ui.shoppinglist.wrap.WrapShoppingListActivityBuilder
import it.jalvatia.android.ui.splashsequantial.SplashSequentialActivity
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivityBuilder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType

/**
 * The context drives every builder and string lookup. The tracker defaults to the shared provider
 * instance and can be swapped through the constructor.
 */
class IntentCreatorWhenPushTapped(private val context: Context,
                                  private val sfTracker: SFTracker = SFTrackerProvider.get()) : PushIntentCreator {

    /**
     * The deeplink path is taken only when the flyer is present, has a deeplink, and that deeplink
     * is valid. An invalid deeplink is reported to the tracker and then falls through to the admin
     * flyer landing, which is also used for a null flyer or a flyer without a deeplink.
     */
    override fun buildCategoryAdminIntent(pushId: Long, resourceId: Int?, apiJobId: String?, flyer: Flyer?): Intent {
        if (flyer?.hasDeeplink() == true) {
            if (flyer.hasValidDeeplink(context)) {
                return buildDeeplinkIntent(flyer, apiJobId)
            } else {
                // The event carries the first spotlight URL, or an empty string when there is
                // none.
                sfTracker.trackEvent(DeeplinkEvent.BadFlyerSpotlight(
                        flyer.id,
                        flyer.settings?.spotlights?.getOrNull(0)?.url.orEmpty()))
            }
        }
        return buildAdminLandingIntent(pushId, resourceId, apiJobId)
    }

    /**
     * Dispatches on the item type. A null wrapper, null item, null type or any other type opens
     * the wrapped shopping list. Reaching a named branch means the wrapper was non-null.
     */
    override fun buildShoppingListItemIntent(pushId: Long, shoppingListItemForPush: ShoppingListItemForPush?): Intent {
        return when (shoppingListItemForPush?.shoppingListItem?.itemType) {
            ShoppingListItemType.SCREENSHOT -> buildPushLandingIntent(pushId, shoppingListItemForPush)
            ShoppingListItemType.S2S -> buildWebViewIntent(shoppingListItemForPush)
            ShoppingListItemType.FLYER_GIB -> buildLandingIntent(shoppingListItemForPush)
            else -> buildWrapShoppingListIntent()
        }
    }

    /**
     * Both a null id and an id the repository cannot find lead to the main screen, so a stale
     * retailer id still opens the app.
     */
    override fun buildRetailerAdminIntent(pushId: Long, retailerId: Int?, apiJobId: String?): Intent {
        if (retailerId == null) {
            return buildMainIntent()
        }

        val repo = RetailersRepository.get()

        return repo.getRetailerById(retailerId)?.let {
            RetailerDetailsBuilder()
                    .with(context)
                    .from(PushPreferredRetailerIdf)
                    .retailer(it)
                    .build()
                    .intent()
        } ?: buildMainIntent()
    }

    /**
     * With a deeplink, the dispatcher gets the push id, the parsed URI and the nested bundle
     * stored under SplashSequentialActivity.BUNDLE_EXTRA in the incoming extras. Without one, it
     * gets noOptions and no data.
     */
    override fun buildLocalyticsIntent(pushId: Long, deeplink: String?, bundleExtras: Bundle?, mapExtras: Map<String, String>?): Intent {
        return UriDispatcherActivityBuilder().with(context)
                .pushSource(PushBehavioralIdf)
                .apply {
                    if (deeplink != null) {
                        pushId(pushId)
                        data(Uri.parse(deeplink))
                        extras(bundleExtras?.getBundle(SplashSequentialActivity.BUNDLE_EXTRA))
                        basicOptions()
                    } else {
                        noOptions()
                    }
                }
                .build()
                .intent()
    }

    /**
     * Same shape as the behavioral builder but tagged as a proximity push, and no extras are
     * forwarded.
     */
    override fun buildPlotIntent(pushId: Long, deeplink: String?): Intent {
        return UriDispatcherActivityBuilder()
                .with(context)
                .pushSource(PushProximityIdf)
                .apply {
                    if (deeplink != null) {
                        pushId(pushId)
                        data(Uri.parse(deeplink))
                        basicOptions()
                    } else {
                        noOptions()
                    }
                }
                .build()
                .intent()
    }

    /**
     * The intent names an action from a string resource rather than an activity class, so whatever
     * activity declares that action handles it.
     */
    private fun buildDeeplinkIntent(flyer: Flyer, apiJobId: String?): Intent {
        // The first spotlight URL becomes both the URL extra and the intent data.
        val dl = flyer.settings?.spotlights?.getOrNull(0)?.url.orEmpty()

        // A missing category is sent as -1.
        val category = CategoriesRepository.get().getCategoryByRetailerId(RetailersRepository.get(), flyer.retailerId)

        return Intent(context.getString(R.string.internal_deeplink_action))
                .putExtra(FlyerWebViewActivity.EXTRA_DL_URL, dl)
                .putExtra(FlyerWebViewActivity.EXTRA_FLYER, flyer)
                .putExtra(FlyerWebViewActivity.EXTRA_FLYER_CATEGORY, category?.id ?: -1)
                .putExtra("BaseSessionActivity.extraSource", AdminPushIdf)
                .putExtra(BaseWebViewActivity.EXTRA_EXTERNAL, false)
                .putExtra(FlyerWebViewActivity.EXTRA_PUSH_API_JOB_ID, apiJobId)
                .setDataAndNormalize(Uri.parse(dl))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * Shared fallback for admin pushes whose target cannot be resolved.
     */
    private fun buildMainIntent(): Intent {
        return MainActivityBuilder()
                .with(context)
                .noOptions()
                .from(AdminPushIdf)
                .build()
                .intent()
                .apply {
                    // Assigning flags replaces any flags the builder set. CLEAR_TOP plus
                    // SINGLE_TOP brings an existing main screen to the front instead of stacking a
                    // new one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
    }

    /**
     * A null resource id becomes flyer id 0.
     */
    private fun buildAdminLandingIntent(pushId: Long, resourceId: Int?, apiJobId: String?): Intent {
        return LandingFlyerActivityBuilder()
                .with(context)
                .from(AdminPushIdf)
                .pushId(pushId)
                .viewerData(
                        ViewerBaseData(
                                flyerId = resourceId ?: 0,
                                pushApiJobId = apiJobId,
                                source = AdminPushIdf)
                )
                .build()
                .intent()
    }

    /**
     * Without a flyer id on the shopping list there is nothing to land on, so the wrapped list
     * opens instead. The page defaults to 1 when the item has none.
     */
    private fun buildPushLandingIntent(pushId: Long, itemForPush: ShoppingListItemForPush): Intent {

        return if (itemForPush.shoppingList?.flyerId == null) {
            buildWrapShoppingListIntent()
        } else {
            LandingFlyerActivityBuilder()
                    .with(context)
                    .from(PushMemoIdf)
                    .pushId(pushId)
                    .viewerData(
                            ViewerBaseData(
                                    flyerId = itemForPush.shoppingList.flyerId,
                                    pageNumber = itemForPush.shoppingListItem?.pageNumber ?: 1,
                                    source = PushMemoIdf)
                    )
                    .build()
                    .intent()
        }
    }

    /**
     * The flyer passed along is rebuilt from the shopping list fields and is null when the list is
     * null. The category comes from the retailer lookup and is null when the retailer is unknown.
     */
    private fun buildWebViewIntent(itemForPush: ShoppingListItemForPush): Intent {
        val flyer = itemForPush.shoppingList?.let { createFlyerFromShoppingList(it) }
        val categoryId = RetailersRepository.get().getRetailerById(itemForPush.retailerId)?.categoryId

        // The web view is marked external, and the item's landing URL is passed as-is, even when
        // null.
        return WebViewActivityUrlBuilder()
                .with(context)
                .toActivity(FlyerWebViewActivity::class.java)
                .external()
                .url(itemForPush.shoppingListItem?.landingUrl)
                .from(PushMemoIdf)
                .build()
                .intent()
                .apply {
                    putExtra(FlyerWebViewActivity.EXTRA_RETAILER_ID, itemForPush.retailerId)
                    putExtra(FlyerWebViewActivity.EXTRA_FLYER, flyer)
                    putExtra(FlyerWebViewActivity.EXTRA_FLYER_CATEGORY, categoryId)
                    // Marks the flyer as S2S so the web view can tell this path apart from
                    // deeplink flyers, which use EXTRA_EXTERNAL false.
                    putExtra(FlyerWebViewActivity.EXTRA_FLYER_IS_S2S, true)
                }
    }

    /**
     * Unlike buildPushLandingIntent, no push id is attached. The product detail is opened with the
     * item's flyerGib id and page, either of which may be null.
     */
    private fun buildLandingIntent(itemForPush: ShoppingListItemForPush): Intent {
        return if (itemForPush.shoppingList?.flyerId == null) {
            buildWrapShoppingListIntent()
        } else {
            (LandingFlyerActivityBuilder()
                    .with(context)
                    .from(PushMemoIdf) as LandingFlyerActivityBuilder)
                    .viewerData(
                            ViewerBaseData.Builder()
                                    .setFlyerId(itemForPush.shoppingList.flyerId)
                                    .setSource(PushMemoIdf)
                                    .build()
                    )
                    .openProductDetail(
                            itemForPush.shoppingListItem?.flyerGibId,
                            itemForPush.shoppingListItem?.pageNumber)
                    .build()
                    .intent()
        }
    }

    /**
     * Common fallback for every memo push that cannot reach a specific flyer or URL.
     */
    private fun buildWrapShoppingListIntent(): Intent {
        return WrapShoppingListActivityBuilder()
                .with(context)
                .from(PushMemoIdf)
                .build()
                .intent()
    }

    /**
     * Copies only id, name and the start and end dates. All other Flyer fields keep their
     * constructor defaults.
     */
    private fun createFlyerFromShoppingList(shoppingList: ShoppingList): Flyer {
        return Flyer(
                id = shoppingList.flyerId,
                name = shoppingList.flyerName,
                endDate = shoppingList.flyerEndDate,
                startDate = shoppingList.flyerStartDate)
    }
}
