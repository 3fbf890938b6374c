/*
 * Sends a tapped generic resource to the screen or action that fits its runtime type. route checks
 * the resource against each supported model type in turn and hands it to a small private
 * sub-router. That sub-router forwards to one of the injected routers: viewer, bottom bar, web,
 * category, URL, Card Plus, retailer or location. Context and position reach only the viewer
 * routes, the coroutine scope only the flyer gib and default banner routes, and extra only the
 * flyer route.
 */
package it.jalvatia.android.router

import android.content.Context
import com.melretec.common.router.BottomBarRouter
import com.melretec.common.router.RouterContract
import com.melretec.common.router.UrlRouterContract
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.StoryRenderer
import it.jalvatia.android.addon.contract.model.AddonCtaBoxData
import it.jalvatia.android.addon.contract.model.AddonCtaType
import it.jalvatia.android.addon.contract.model.AssetHeroImage
import it.jalvatia.android.addon.contract.model.Banner
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import it.jalvatia.android.addon.contract.model.PageDomination
import it.jalvatia.android.addon.contract.model.RetailerCardplusButton
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.category.contract.router.CategoryRouter
import it.jalvatia.android.data.model.AddonMemberGetMemberData
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.location.contract.router.LocationRouter
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.contract.router.RetailerRouter
import it.jalvatia.android.utils.permissions.location.LocationPermission
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenericResourceRouterImpl(
    private val flyerViewerRouter: ViewerRouter,
    private val bottomBarRouter: BottomBarRouter,
    private val webRouter: RouterContract,
    private val categoryRouter: CategoryRouter,
    private val urlRouter: UrlRouterContract,
    private val cardPlusNavigator: CardPlusNavigator,
    private val retailerRouter: RetailerRouter,
    private val locationRouter: LocationRouter,
) : GenericResourceRouter {



    // region ------------ Sub Routers -------------------

    private fun routeCtaBox(ctaBoxData: AddonCtaBoxData, origin: TrackingOrigin) =
        when (ctaBoxData.itemType) {
            // Shopping list and preferred retailer CTAs switch to the matching bottom bar tab with
            // the caller's origin.
            AddonCtaType.SHOPPING_LIST -> bottomBarRouter.navigateTo(BottomBarRouter.Destination.SHOPPING_LIST, origin)
            AddonCtaType.PREFERRED_RETAILER -> bottomBarRouter.navigateTo(BottomBarRouter.Destination.PREFERRED_RETAILERS, origin)
        }


    private fun routeHeroImage(image: AssetHeroImage) {
        // A hero image without a click URL does nothing; otherwise the URL opens outside the app.
        image.urlOnClick?.let { webRouter.openExternalUrl(it) }
    }

    /**
     * Banners and product carousels both go to the viewer's open with the same context, origin and
     * position.
     */
    private fun routeBanner(banner: Banner, context: Context, origin: TrackingOrigin, position: Int) =
        flyerViewerRouter.open(context, banner, origin, position)

    private fun routeCarousel(products: CarouselOfProducts, context: Context, origin: TrackingOrigin, position: Int) =
        flyerViewerRouter.open(context, products, origin, position)

    /**
     * Tapping a default-position banner requests location permission with the ADDON_BANNER reason,
     * in the given scope.
     */
    private fun routeDefaultBanner(banner: DefaultPositionBanner, coroutineScope: CoroutineScope) =
        locationRouter.requestPermission(LocationPermission.ADDON_BANNER, coroutineScope)

    /**
     * Opens the domination URL as a deep link tagged with StoryRenderer.ORIGIN instead of a
     * caller-supplied origin.
     */
    private fun routePageDomination(domination: PageDomination) =
        urlRouter.openUrl(domination.url, StoryRenderer.ORIGIN)

    private fun routeCardPlusButton(button: RetailerCardplusButton, origin: TrackingOrigin) =
        cardPlusNavigator.openCardPlus(button.retailer, origin)

    private fun routeCategory(category: Category, origin: TrackingOrigin) =
        when(category.mode){
            // Item-mode categories open directly; any other mode switches to the categories tab.
            Category.Mode.MODE_ITEM -> categoryRouter.open(category, origin)
            else -> bottomBarRouter.navigateTo(BottomBarRouter.Destination.CATEGORY,origin)
        }

    /**
     * Member-get-member data opens its URL in the in-app DcWeb page.
     */
    private fun routeMemberGetMember(data: AddonMemberGetMemberData, origin: TrackingOrigin) =
        webRouter.openWebPage(RouterContract.PageType.DcWeb, data.url, origin)

    /**
     * Only the store and origin are passed, so openRetailer's other parameters take their declared
     * defaults.
     */
    private fun routeStore(store: Store, origin: TrackingOrigin) =
        retailerRouter.openRetailer(store, origin)

    private fun routeFlyer(flyer: Flyer, context: Context, origin: TrackingOrigin, position: Int, extra: String?) =
        flyerViewerRouter.openFlyer(context, flyer, origin, position, extra)


    private fun routeFlyerGib(gib: FlyerGib, context: Context, origin: TrackingOrigin, position: Int, coroutineScope: CoroutineScope) {
        // Launching returns at once, so route does not wait for the flyer gib to open, and
        // cancelling the scope also cancels this child job.
        coroutineScope.launch {
            flyerViewerRouter.openFlyerGib( context, gib, origin, position)
        }
    }

    // endregion


    override fun route(
        context: Context,
        resource: IGenericResource,
        origin: TrackingOrigin,
        position: Int,
        coroutineScope: CoroutineScope,
        extra: String?
    ) {
        // The first matching is-branch wins, so a resource implementing several of these types
        // goes to the earliest one, and a resource of none of them is ignored.
        when(resource){
            is AddonCtaBoxData -> routeCtaBox(resource, origin)
            is AddonMemberGetMemberData -> routeMemberGetMember(resource, origin)
            is AssetHeroImage -> routeHeroImage(resource)
            is Banner -> routeBanner(resource, context, origin, position)
            is CarouselOfProducts -> routeCarousel(resource, context, origin, position)
            is Flyer -> routeFlyer(resource, context, origin, position, extra)
            is Category -> routeCategory(resource, origin)
            is DefaultPositionBanner -> routeDefaultBanner(resource, coroutineScope)
            is PageDomination -> routePageDomination(resource)
            is FlyerGib -> routeFlyerGib(resource, context, origin, position, coroutineScope)
            is RetailerCardplusButton -> routeCardPlusButton(resource, origin)
            is Store -> routeStore(resource, origin)
        }
    }
}
