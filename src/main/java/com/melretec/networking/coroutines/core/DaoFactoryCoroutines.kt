/*
 * Declares one place to reach coroutine-based service DAOs. Each backend area is exposed as a
 * read-only property typed by its own DAO, and a single method takes a Country. The interface
 * holds no state of its own, so how each DAO is built, whether it is shared and what a country
 * change does to it are all left to implementations. Callers that use this type rather than
 * building DAOs themselves can have any implementation swapped in behind it.
 */
package com.melretec.networking.coroutines.core

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.addon.AddonServiceDao
import com.melretec.networking.coroutines.service.appsflyer.AppsFlyerServiceDao
import com.melretec.networking.coroutines.service.assets.AssetsServiceDao
import com.melretec.networking.coroutines.service.carousel_story.CarouselStoryServiceDaoCoroutines
import com.melretec.networking.coroutines.service.category.CategoryServiceDao
import com.melretec.networking.coroutines.service.domination.DominationServiceDao
import com.melretec.networking.coroutines.service.flyer.FlyerServiceDao
import com.melretec.networking.coroutines.service.flyergib.FlyerGibServiceDao
import com.melretec.networking.coroutines.service.flyerinsert.FlyerInsertServiceDao
import com.melretec.networking.coroutines.service.gdpr.PrivacyPolicyServiceDao
import com.melretec.networking.coroutines.service.mobileuser.MobileUserServiceDao
import com.melretec.networking.coroutines.service.productattributes.ProductAttributesServiceDao
import com.melretec.networking.coroutines.service.productbrands.ProductBrandsServiceDao
import com.melretec.networking.coroutines.service.productcategories.ProductCategoriesServiceDao
import com.melretec.networking.coroutines.service.productproducts.ProductProductServiceDao
import com.melretec.networking.coroutines.service.publication.PublicationServiceDao
import com.melretec.networking.coroutines.service.retailer.RetailerServiceDao
import com.melretec.networking.coroutines.service.searchfilters.SearchFiltersServiceDao
import com.melretec.networking.coroutines.service.searchfilters.bybrands.SearchFiltersServiceByBrandsDao
import com.melretec.networking.coroutines.service.sharedbrand.SharedBrandServiceDao
import com.melretec.networking.coroutines.service.sharedcategory.SharedCategoryServiceDao
import com.melretec.networking.coroutines.service.store_hours.StoreHourServiceDao
import com.melretec.networking.coroutines.service.store_service.StoreServiceDaoCoroutines
import com.melretec.networking.coroutines.service.tracking_url.TrackingUrlServiceDao

/**
 * Declares 24 properties and one function. Because the properties are val, callers cannot assign
 * them, but a getter may still hand back a different object on later reads, for example after
 * updateCountry.
 */
interface DaoFactoryCoroutines {
    /**
     * Property names do not follow one pattern: some end in CoroutinesDao, some in DaoCoroutines
     * and some in plain Dao. Locate a service by its DAO type rather than by guessing the property
     * name.
     */
    val carouselStoryServiceDao: CarouselStoryServiceDaoCoroutines
    val privacyPolicyServiceCoroutinesDao: PrivacyPolicyServiceDao
    val searchFiltersServiceDao: SearchFiltersServiceDao
    val storeServiceCoroutinesDao: StoreServiceDaoCoroutines
    val searchFiltersServiceByBrandsDao: SearchFiltersServiceByBrandsDao
    val storeHourServiceCoroutinesDao: StoreHourServiceDao
    val sharedBrandServiceDao: SharedBrandServiceDao
    val sharedCategoryServiceDao: SharedCategoryServiceDao
    val flyerGibServiceCoroutinesDao: FlyerGibServiceDao
    val flyerInsertServiceDaoCoroutines: FlyerInsertServiceDao
    val trackingUrlDao: TrackingUrlServiceDao
    val mobileUserCoroutinesDao: MobileUserServiceDao
    val categoryServiceCoroutinesDao: CategoryServiceDao
    val productCategoriesServiceDaoCoroutines: ProductCategoriesServiceDao
    val productBrandsServiceDaoCoroutines: ProductBrandsServiceDao
    val flyerServiceCoroutinesDao: FlyerServiceDao
    val productAttributesServiceDaoCoroutines: ProductAttributesServiceDao
    val retailerServiceCoroutinesDao: RetailerServiceDao
    val assetsServiceCoroutinesDao: AssetsServiceDao
    val addonServiceCoroutinesDao: AddonServiceDao
    val appsFlyerServiceCoroutinesDao:AppsFlyerServiceDao
    val productProductServiceDaoCoroutines:ProductProductServiceDao
    val publicationServiceCoroutinesDao :PublicationServiceDao
    val dominationServiceDao:DominationServiceDao

    /**
     * Returns Unit, so a country switch can only show up through later reads of the properties
     * above or through state the implementation keeps. The interface sets no order between this
     * call and property access.
     */
    fun updateCountry(country: Country)
}
