/*
 * The services a hub builds for one country, exposed as read-only properties, with updateSession
 * switching them to another country. It holds the same 25 service types as the networking
 * ServiceProvider. The names differ in a few places: searchByBrandsService there is
 * getByBrandsService, placesService is getPlacesService, and updateSession is setSession. A val
 * here only stops callers from assigning. An implementation may still return a different instance
 * on each read.
 */
package com.melretec.networking.core

import com.melretec.core.Country
import com.melretec.networking.service.addon.AddonService2
import com.melretec.networking.service.appsflyer.AppsFlyerService
import com.melretec.networking.service.assets.AssetsService
import com.melretec.networking.service.carouselstory.CarouselStoryService
import com.melretec.networking.service.category.CategoryService
import com.melretec.networking.service.domination.DominationService
import com.melretec.networking.service.flyer.FlyerService
import com.melretec.networking.service.flyergib.FlyerGibService2
import com.melretec.networking.service.flyerinsert.FlyerInsertService
import com.melretec.networking.service.gdpr.GdprService
import com.melretec.networking.service.places.PlacesApi
import com.melretec.networking.service.productattributes.ProductAttributesService
import com.melretec.networking.service.productbrands.ProductBrandsService
import com.melretec.networking.service.productcategories.ProductCategoriesService
import com.melretec.networking.service.productproducts.ProductProductsService
import com.melretec.networking.service.publication.PublicationService2
import com.melretec.networking.service.retailer.RetailerDataSource
import com.melretec.networking.service.searchfilters.SearchFiltersService
import com.melretec.networking.service.searchfilters.bybrands.ByBrandsService
import com.melretec.networking.service.sharedbrand.SharedBrandService
import com.melretec.networking.service.sharedcategory.SharedCategoryService
import com.melretec.networking.service.splunk.SplunkService
import com.melretec.networking.service.store.StoreService
import com.melretec.networking.service.storehour.StoreHourService
import com.melretec.networking.service.tracking_url.TrackingUrlService

/** The services a hub builds for one country; [updateSession] rebinds them to another. */
interface ServiceProvider {
    val storeHourService: StoreHourService
    val flyerService: FlyerService
    val storeService: StoreService
    val assetsService: AssetsService
    val addonService: AddonService2
    val flyerGibService: FlyerGibService2
    val dominationService: DominationService
    val searchFiltersService: SearchFiltersService
    val carouselStoryService: CarouselStoryService
    /**
     * Named searchByBrandsService here but getByBrandsService in the function-style interface;
     * both return ByBrandsService.
     */
    val searchByBrandsService: ByBrandsService
    val trackingUrlService: TrackingUrlService
    val sharedCategoryService: SharedCategoryService
    val sharedBrandService: SharedBrandService
    val publicationService: PublicationService2
    val flyerInsertService: FlyerInsertService
    val productProductsService: ProductProductsService
    val productAttributesService: ProductAttributesService
    val productBrandsService: ProductBrandsService
    val productCategoriesService: ProductCategoriesService
    /**
     * The only member typed as a data source rather than a service.
     */
    val retailerService: RetailerDataSource
    val categoryService: CategoryService
    val gdprService: GdprService
    val appsFlyerService: AppsFlyerService
    val splunkService: SplunkService
    /**
     * Placed last here; its counterpart is getPlacesService in the function-style interface.
     */
    val placesService: PlacesApi

    /**
     * The parameter is named s; it is the country the services are switched to.
     */
    fun updateSession(s: Country)
}
