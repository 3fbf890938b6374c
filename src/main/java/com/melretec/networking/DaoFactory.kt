/*
 * Declares the contract for a factory that exposes one data-access object per backend service as a
 * read-only property. It also has a single updateCountry call that takes a Country. Callers reach
 * locations, stores, store hours, products, flyers, assets, publications, retailers, categories,
 * Splunk, flyer inserts and the mobile user through this one interface.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.service.assets.AssetsServiceDao
import com.melretec.networking.service.category.CategoryServiceDao
import com.melretec.networking.service.flyer.FlyerServiceDao
import com.melretec.networking.service.flyergib.FlyerGibServiceDao
import com.melretec.networking.service.flyerinsert.FlyerInsertServiceDao
import com.melretec.networking.service.mobileuser.MobileUserServiceDao
import com.melretec.networking.service.places.LocationServiceDao
import com.melretec.networking.service.productattributes.ProductAttributesServiceDao
import com.melretec.networking.service.productbrands.ProductBrandsServiceDao
import com.melretec.networking.service.productcategories.ProductCategoriesServiceDao
import com.melretec.networking.service.productproducts.ProductProductServiceDao
import com.melretec.networking.service.publication.PublicationServiceDao
import com.melretec.networking.service.retailer.RetailerServiceDao
import com.melretec.networking.service.splunk.SplunkServiceDao
import com.melretec.networking.service.store.StoreServiceDao
import com.melretec.networking.service.storehour.StoreHourServiceDao

interface DaoFactory {
    /**
     * This is the only function here, and every other member is a val, so any country change an
     * implementation supports has to go through this call.
     */
    fun updateCountry(country: Country)
    val locationDao: LocationServiceDao
    val storeDao: StoreServiceDao
    val storeHourDao: StoreHourServiceDao
    /**
     * The four product DAOs that start here split attributes, products, brands and categories into
     * separate services.
     */
    val productAttributesDao: ProductAttributesServiceDao
    val productProductsDao: ProductProductServiceDao
    val productBrandDao: ProductBrandsServiceDao
    val productCategoryDao: ProductCategoriesServiceDao
    val flyerDao: FlyerServiceDao
    val assetsDao: AssetsServiceDao
    val publicationDao: PublicationServiceDao
    val retailerDao: RetailerServiceDao
    val categoryDao: CategoryServiceDao
    val splunkDao: SplunkServiceDao
    val flyerInsertServiceDao: FlyerInsertServiceDao
    val flyerGibDao: FlyerGibServiceDao

    /**
     * Kept apart from the other DAOs, this is the only one typed for the mobile user, matching the
     * MobileUserDelegate that ApiOrchestration also extends.
     */
    val mobileUserDao: MobileUserServiceDao
}
