/*
 * Dispatches a clicked resource to the router for its destination. openRoute matches the
 * resource's concrete type and calls one private helper, which forwards to one of the routers
 * injected through the constructor, for example by RouterHandlerFactory. No state is kept beyond
 * those routers. The context argument is used only for flyers, while source and categoryId are
 * passed through only to helpers that take them.
 */
package it.jalvatia.android.router

import android.content.Context

import com.melretec.common.router.BottomBarRouter
import com.melretec.common.router.DeepLinkRouter
import com.melretec.common.router.WebViewRouter
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DominationIdf

import it.jalvatia.android.addon.contract.model.AddonCtaBoxData
import it.jalvatia.android.addon.contract.model.AssetHeroImage
import it.jalvatia.android.addon.contract.model.Banner
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.addon.contract.model.CtaBoxType
import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import it.jalvatia.android.addon.contract.model.PageDomination
import it.jalvatia.android.addon.contract.model.RetailerCardplusButton
import it.jalvatia.android.addon.contract.model.RetailerSiteButton
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.category.contract.router.CategoryRouter
import it.jalvatia.android.data.model.AddonMemberGetMemberData
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.location.contract.router.LocationRouter
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.contract.router.RetailerRouter
import it.jalvatia.android.utils.permissions.location.RequestPermissionLocationOrigin
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.router.ViewerRouter

class RouterHandlerImpl(
    private val viewerRouter: ViewerRouter,
    private val bottomBarRouter: BottomBarRouter,
    private val webViewRouter: WebViewRouter,
    private val categoryRouter: CategoryRouter,
    private val deepLinkRouter: DeepLinkRouter,
    private val cardPlusRouter: CardPlusRouter,
    private val retailerRouter: RetailerRouter,
    private val locationRouter: LocationRouter
) : RouterHandler {

    override fun openRoute(
        context: Context,
        resource: IGenericResource,
        source: ImpressionIdentifier,
        categoryId: Int
    ) {
        // Branches are tested top to bottom, so a resource matching several types goes to the
        // first one; a resource of any other type matches no branch and nothing happens.
        when (resource) {
            is AddonCtaBoxData -> handleCtaBox(resource, source)
            is AddonMemberGetMemberData -> openMemberGetMember(resource, source)
            is AssetHeroImage -> openHeroImage(resource)
            is Banner -> openBanner(resource, source, categoryId)
            is CarouselOfProducts -> openCarousel(resource, source, categoryId)
            is Flyer -> openFlyer(resource, context, source, categoryId)
            is Category -> openCategoryRoute(resource, source)
            is DefaultPositionBanner -> requestLocationPermission(resource)
            is PageDomination -> openDomination(resource)
            is FlyerGib -> openFlyerGib(resource, source, categoryId)
            is RetailerCardplusButton -> openCardPlusButton(resource, source)
            is RetailerSiteButton -> openRetailerSite(resource)
            is Store -> openStore(resource, source)
        }
    }

    private fun handleCtaBox(data: AddonCtaBoxData, source: ImpressionIdentifier) {
        // Each CTA box type opens its matching bottom-bar tab with the same source, for example
        // SHOPPING_LIST opens the SHOPPING_LIST tab; any other value opens nothing.
        when (data.itemType) {
            CtaBoxType.SHOPPING_LIST -> {
                bottomBarRouter.openTab(
                    BottomBarRouter.BottomBarTabType.SHOPPING_LIST,
                    source
                )
            }
            CtaBoxType.PREFERRED_RETAILER -> {
                bottomBarRouter.openTab(
                    BottomBarRouter.BottomBarTabType.PREFERRED_RETAILERS,
                    source
                )
            }
        }
    }

    private fun openHeroImage(image: AssetHeroImage) {
        // Nothing opens when the hero image has no click URL; otherwise the URL goes to openUrl,
        // which in WebViewRouterImpl hands it to ImplicitIntent.browsePage instead of the in-app
        // web view.
        image.urlOnClick?.let {
            webViewRouter.openUrl(it)
        }
    }

    private fun openBanner(banner: Banner, source: ImpressionIdentifier, categoryId: Int) {
        // Banners and product carousels both open the viewer's list of all flyer gibs, keeping the
        // source and category id.
        viewerRouter.openAllFlyerGibs(banner, source, categoryId)
    }

    private fun openCarousel(
        carousel: CarouselOfProducts,
        source: ImpressionIdentifier,
        categoryId: Int
    ) {
        viewerRouter.openAllFlyerGibs(carousel, source, categoryId)
    }

    private fun requestLocationPermission(position: DefaultPositionBanner) {
        // Requests location permission tagged with the ADDON_BANNER origin.
        locationRouter.requestPermission(RequestPermissionLocationOrigin.ADDON_BANNER)
    }

    private fun openDomination(domination: PageDomination) {
        // Dominations open their button deep link in internal mode, tracked under DominationIdf
        // rather than the source passed to openRoute.
        deepLinkRouter.openDeepLinkInternalMode(domination.buttonActionDL, DominationIdf)
    }

    private fun openCategoryRoute(category: Category, source: ImpressionIdentifier) {
        // Only MODE_ITEM categories open the category itself; any other mode switches to the
        // CATEGORY tab of the bottom bar instead.
        if (category.mode == Category.Mode.MODE_ITEM) {
            categoryRouter.openCategory(category, source)
        } else {
            bottomBarRouter.openTab(
                BottomBarRouter.BottomBarTabType.CATEGORY,
                source
            )
        }
    }

    private fun openCardPlusButton(button: RetailerCardplusButton, source: ImpressionIdentifier) {
        // Card plus opens for the retailer attached to the button, with the caller's source.
        cardPlusRouter.openCardPlus(button.retailer, source)
    }

    private fun openRetailerSite(button: RetailerSiteButton) {
        // Retailer site buttons open the retailer's url through openUrl, not through the in-app
        // web view, and pass no source.
        webViewRouter.openUrl(button.retailer.url)
    }

    private fun openMemberGetMember(data: AddonMemberGetMemberData, source: ImpressionIdentifier) {
        // Member-get-member data opens its url in the in-app DcWeb web view, passing the source
        // along.
        webViewRouter.openWebView(
            WebViewRouter.TypeWebView.DcWeb,
            data.url,
            source
        )
    }

    private fun openStore(store: Store, source: ImpressionIdentifier) {
        retailerRouter.openRetailer(store, source)
    }

    private fun openFlyer(
        flyer: Flyer,
        context: Context,
        source: ImpressionIdentifier,
        categoryId: Int
    ) {
        // Flyers are the only route that receives the context given to openRoute rather than the
        // one the routers were built with.
        viewerRouter.openFlyer(context, flyer, source, categoryId)
    }

    private fun openFlyerGib(flyerGib: FlyerGib, source: ImpressionIdentifier, categoryId: Int) {
        // A single flyer gib opens in the viewer with its source and category id.
        viewerRouter.openFlyerGib(flyerGib, source, categoryId)
    }
}
