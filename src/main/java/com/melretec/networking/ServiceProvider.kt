/*
 * Function-style access to the country's services, with setSession switching them all to another
 * country. NetworkClient extends it and adds shorter aliases such as flyerService(), placesApi()
 * and categoryService(). The core ServiceProvider offers the same 25 service types as properties.
 * There, getByBrandsService corresponds to searchByBrandsService, getPlacesService to
 * placesService, and setSession to updateSession. Because these are functions, Kotlin callers must
 * use call syntax, not property access.
 */
package com.melretec.networking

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

/** The newest services of the current country, and the switch to another country. */
interface ServiceProvider {
    fun getSharedBrandService(): SharedBrandService

    /**
     * The type name AddonService2 is used as it stands.
     */
    fun getAddonService(): AddonService2

    fun getCategoryService(): CategoryService

    /**
     * ByBrandsService comes from the searchfilters.bybrands package; the core interface calls it
     * searchByBrandsService.
     */
    fun getByBrandsService(): ByBrandsService

    fun getSearchFiltersService(): SearchFiltersService

    fun getAssetsService(): AssetsService

    fun getDominationService(): DominationService

    fun getCarouselStoryService(): CarouselStoryService

    fun getStoreHourService(): StoreHourService

    fun getProductBrandsService(): ProductBrandsService

    fun getGdprService(): GdprService

    fun getSplunkService(): SplunkService

    /**
     * Unlike its neighbours, this returns a RetailerDataSource rather than a type named Service.
     */
    fun getRetailerService(): RetailerDataSource

    fun getSharedCategoryService(): SharedCategoryService

    fun getProductProductsService(): ProductProductsService

    /**
     * NetworkClient gives this both flyerService() and flyer() as aliases.
     */
    fun getFlyerService(): FlyerService

    fun getAppsFlyerService(): AppsFlyerService

    fun getProductCategoriesService(): ProductCategoriesService

    fun getTrackingUrlService(): TrackingUrlService

    fun getStoreService(): StoreService

    fun getProductAttributesService(): ProductAttributesService

    /**
     * PublicationService2 is the type that NetworkClient's publicationService() hands back.
     */
    fun getPublicationService(): PublicationService2

    fun getFlyerInsertService(): FlyerInsertService

    /**
     * Returns PlacesApi; NetworkClient gives it the alias placesApi().
     */
    fun getPlacesService(): PlacesApi

    /**
     * FlyerGibService2 is the type that NetworkClient's flyerGibService() hands back.
     */
    fun getFlyerGibService(): FlyerGibService2

    /** Rebinds every service to [country]; calls under way for the previous one are cancelled. */
    fun setSession(country: Country)
}
