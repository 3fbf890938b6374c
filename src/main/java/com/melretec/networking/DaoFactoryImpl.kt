/*
 * Builds and owns the data-access objects for each remote service, all on one Retrofit instance,
 * and rebuilds the country-dependent ones when the country changes. During construction, each
 * service is created from its endpoint interface, the shared credential, user-agent, base-URL, key
 * and error providers, and the current country. Each is then wrapped in a proxy that callers reach
 * through the DaoFactory properties. Calling updateCountry stores the new country and rebuilds
 * every wrapped service, putting each into its existing proxy, so the proxy objects themselves
 * never change. The location service is built once, without a country or proxy, and is not
 * rebuilt.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.service.assets.AssetsRxService
import com.melretec.networking.service.assets.AssetsServiceDao
import com.melretec.networking.service.assets.AssetsServiceDaoProxy
import com.melretec.networking.service.assets.endpoints.AssetsEndPoints
import com.melretec.networking.service.category.CategoryRxService
import com.melretec.networking.service.category.CategoryServiceDao
import com.melretec.networking.service.category.CategoryServiceDaoProxy
import com.melretec.networking.service.category.endpoints.CategoryEndPoints
import com.melretec.networking.service.flyer.FlyerRxService
import com.melretec.networking.service.flyer.FlyerServiceDao
import com.melretec.networking.service.flyer.FlyerServiceDaoProxy
import com.melretec.networking.service.flyer.endpoints.FlyerEndPoints
import com.melretec.networking.service.flyergib.FlyerGibRxService
import com.melretec.networking.service.flyergib.FlyerGibServiceDao
import com.melretec.networking.service.flyergib.FlyerGibServiceDaoProxy
import com.melretec.networking.service.flyergib.endpoints.FlyerGibEndpoints
import com.melretec.networking.service.flyerinsert.FlyerInsertRxService
import com.melretec.networking.service.flyerinsert.FlyerInsertServiceDao
import com.melretec.networking.service.flyerinsert.FlyerInsertServiceDaoProxy
import com.melretec.networking.service.flyerinsert.endpoints.FlyerInsertEndPoints
import com.melretec.networking.service.mobileuser.MobileUserRxService
import com.melretec.networking.service.mobileuser.MobileUserServiceDao
import com.melretec.networking.service.mobileuser.MobileUserServiceDaoProxy
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndPoints
import com.melretec.networking.service.places.LocationService
import com.melretec.networking.service.places.LocationServiceDao
import com.melretec.networking.service.places.endpoints.LocationsEndPoints
import com.melretec.networking.service.productattributes.ProductAttributesRxService
import com.melretec.networking.service.productattributes.ProductAttributesServiceDao
import com.melretec.networking.service.productattributes.ProductAttributesServiceDaoProxy
import com.melretec.networking.service.productattributes.endpoints.ProductAttributesEndPoints
import com.melretec.networking.service.productbrands.ProductBrandsRxService
import com.melretec.networking.service.productbrands.ProductBrandsServiceDao
import com.melretec.networking.service.productbrands.ProductBrandsServiceDaoProxy
import com.melretec.networking.service.productbrands.endpoints.ProductBrandsEndPoints
import com.melretec.networking.service.productcategories.ProductCategoriesRxService
import com.melretec.networking.service.productcategories.ProductCategoriesServiceDao
import com.melretec.networking.service.productcategories.ProductCategoriesServiceDaoProxy
import com.melretec.networking.service.productcategories.endpoints.ProductCategoriesEndPoints
import com.melretec.networking.service.productproducts.ProductProductServiceDao
import com.melretec.networking.service.productproducts.ProductProductServiceDaoProxy
import com.melretec.networking.service.productproducts.ProductProductsRxService
import com.melretec.networking.service.productproducts.endpoints.ProductProductsEndPoints
import com.melretec.networking.service.publication.PublicationRxService
import com.melretec.networking.service.publication.PublicationServiceDao
import com.melretec.networking.service.publication.PublicationServiceDaoProxy
import com.melretec.networking.service.publication.endpoints.PublicationEndPoints
import com.melretec.networking.service.retailer.RetailerService
import com.melretec.networking.service.retailer.RetailerServiceDao
import com.melretec.networking.service.retailer.RetailerServiceDaoProxy
import com.melretec.networking.service.retailer.endpoints.RetailerEndPoints
import com.melretec.networking.service.splunk.SplunkRxService
import com.melretec.networking.service.splunk.SplunkServiceDao
import com.melretec.networking.service.splunk.SplunkServiceDaoProxy
import com.melretec.networking.service.splunk.endpoints.SplunkEndPoints
import com.melretec.networking.service.store.StoreRxService
import com.melretec.networking.service.store.StoreServiceDao
import com.melretec.networking.service.store.StoreServiceDaoProxy
import com.melretec.networking.service.store.endpoints.StoreEndPoints
import com.melretec.networking.service.storehour.StoreHourRxService
import com.melretec.networking.service.storehour.StoreHourServiceDao
import com.melretec.networking.service.storehour.StoreHourServiceDaoProxy
import com.melretec.networking.service.storehour.endpoints.StoreHourEndPoints
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.data.SplunkBaseURL
import com.melretec.networkingcore.publication.PublicationKeyProvider
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import retrofit2.Retrofit

/**
 * The constructor parameters that are properties are read again by the create functions every time
 * a service is rebuilt; initialCountry is a plain parameter used only to seed the country property
 * below. Two ApiBaseUrlProvider values are taken: publicationBaseUrlProvider goes only to the
 * publication service, and apiBaseUrlProvider to the other proxied services except Splunk, which
 * gets splunkBaseURL instead.
 */
class DaoFactoryImpl(
    private val retrofit: Retrofit,
    private val userAndPasswordProvider: ApiUserAndPasswordProvider,
    initialCountry: Country,
    private val userAgentProvider: UserAgentProvider,
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
    private val publicationBaseUrlProvider: ApiBaseUrlProvider,
    private val apiKeyProvider: ApiKeyProvider,
    private val publicationKeyProvider: PublicationKeyProvider,
    private val splunkBaseURL: SplunkBaseURL,
    private val networkErrorSource: NetworkErrorSource
) : DaoFactory {

    /**
     * Current country, read by every create function. It must stay declared above the proxy
     * properties: Kotlin runs property initializers top to bottom, and those initializers call the
     * create functions, which read this field. If it were moved below them, it would not yet hold
     * initialCountry when the first services are built.
     */
    private var country: Country = initialCountry

    /**
     * Each proxy is created once here, holding a service built for the initial country, and is
     * never replaced; refreshDaos only assigns a new service to its dao property. Because the
     * public getter returns this same instance, a reference a caller obtained before a country
     * change is the same object as one obtained after it.
     */
    private val categoryDaoInternal: CategoryServiceDaoProxy = CategoryServiceDaoProxy(createCategoryService())
    /**
     * Exposed as the CategoryServiceDao type rather than the proxy type; the same
     * field-plus-getter pattern repeats for each proxied service below.
     */
    override val categoryDao: CategoryServiceDao
        get() {
            return categoryDaoInternal
        }
    private val flyerDaoInternal: FlyerServiceDaoProxy = FlyerServiceDaoProxy(createFlyerService())
    override val flyerDao: FlyerServiceDao
        get() {
            return flyerDaoInternal
        }
    private val mobileUserDaoInternal: MobileUserServiceDaoProxy = MobileUserServiceDaoProxy(createMobileUserService())
    override val mobileUserDao: MobileUserServiceDao
        get() {
            return mobileUserDaoInternal
        }
    private val retailerDaoInternal: RetailerServiceDaoProxy = RetailerServiceDaoProxy(createRetailerService())
    override val retailerDao: RetailerServiceDao
        get() {
            return retailerDaoInternal
        }
    private val storeDaoInternal: StoreServiceDaoProxy = StoreServiceDaoProxy(createStoreService())
    override val storeDao: StoreServiceDao
        get() {
            return storeDaoInternal
        }
    private val storeHourDaoInternal: StoreHourServiceDaoProxy = StoreHourServiceDaoProxy(createStoreHourService())
    override val storeHourDao: StoreHourServiceDao
        get() {
            return storeHourDaoInternal
        }
    private val assetsDaoInternal: AssetsServiceDaoProxy = AssetsServiceDaoProxy(createAssetsService())
    override val assetsDao: AssetsServiceDao
        get() {
            return assetsDaoInternal
        }
    /**
     * The publication service is the only one given publicationBaseUrlProvider and
     * publicationKeyProvider; see createPublicationService.
     */
    private val publicationDaoInternal: PublicationServiceDaoProxy = PublicationServiceDaoProxy(createPublicationService())
    override val publicationDao: PublicationServiceDao
        get() {
            return publicationDaoInternal
        }
    private val flyerGibDaoInternal: FlyerGibServiceDaoProxy = FlyerGibServiceDaoProxy(createFlyerGibService())
    override val flyerGibDao: FlyerGibServiceDao
        get() {
            return flyerGibDaoInternal
        }
    private val productProductDaoInternal: ProductProductServiceDaoProxy = ProductProductServiceDaoProxy(createProductProductsService())
    override val productProductsDao: ProductProductServiceDao
        get() {
            return productProductDaoInternal
        }
    private val productAttributesDaoInternal: ProductAttributesServiceDaoProxy = ProductAttributesServiceDaoProxy(createProductAttributesService())
    override val productAttributesDao: ProductAttributesServiceDao
        get() {
            return productAttributesDaoInternal
        }
    /**
     * The Splunk service takes splunkBaseURL and no apiKeyProvider, unlike the other proxied
     * services.
     */
    private val splunkDaoInternal: SplunkServiceDaoProxy = SplunkServiceDaoProxy(createSplunkService())
    override val splunkDao: SplunkServiceDao
        get() {
            return splunkDaoInternal
        }
    private val productBrandsServiceDaoInternal: ProductBrandsServiceDaoProxy = ProductBrandsServiceDaoProxy(createProductBrandsService())
    override val productBrandDao: ProductBrandsServiceDao
        get() {
            return productBrandsServiceDaoInternal
        }
    private val productCategoriesServiceDaoInternal: ProductCategoriesServiceDaoProxy = ProductCategoriesServiceDaoProxy(createProductCategoriesService())
    override val productCategoryDao: ProductCategoriesServiceDao
        get() {
            return productCategoriesServiceDaoInternal
        }
    /**
     * Built directly from the Retrofit endpoint and the error source, with no country, credentials
     * or proxy, and left out of refreshDaos, so the same instance serves every country.
     */
    private val locationDaoInternal: LocationService = LocationService(retrofit.create(LocationsEndPoints::class.java), networkErrorSource)
    /**
     * Unlike the other DAO properties, this one is stored in a backing field instead of being
     * returned by a custom getter; either way, every read returns the same object.
     */
    override val locationDao: LocationServiceDao = locationDaoInternal
    /**
     * Also built during initialization, so it too depends on country being declared earlier; it is
     * the last entry rebuilt by refreshDaos.
     */
    private val flyerInsertServiceDaoInternal: FlyerInsertServiceDaoProxy =
            FlyerInsertServiceDaoProxy(createFlyerInsertService())
    override val flyerInsertServiceDao: FlyerInsertServiceDao
        get() {
            return flyerInsertServiceDaoInternal
        }

    /**
     * Like the other create functions, this builds a fresh Retrofit endpoint implementation and a
     * new service that receives the value of country at this moment; a later change to country
     * reaches it only when refreshDaos calls this again.
     */
    private fun createFlyerInsertService(): FlyerInsertRxService {
        return FlyerInsertRxService(
                retrofit.create(FlyerInsertEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * The new country is stored before refreshing because refreshDaos rebuilds services from
     * this.country; with the two calls reversed, every service would be rebuilt with the previous
     * country. The this qualifier is needed because the parameter has the same name. Passing the
     * country already in use still rebuilds all fifteen proxied services.
     */
    override fun updateCountry(country: Country) {
        this.country = country
        refreshDaos()
    }

    // Rebuilds every country-dependent service and swaps it into its proxy
    private fun refreshDaos() {
        // Each assignment is independent of the others, so the order of these lines carries no
        // meaning. A proxied service added to the factory must also be listed here, or it keeps
        // the country it was first built with.
        categoryDaoInternal.dao = createCategoryService()
        flyerDaoInternal.dao = createFlyerService()
        mobileUserDaoInternal.dao = createMobileUserService()
        retailerDaoInternal.dao = createRetailerService()
        storeDaoInternal.dao = createStoreService()
        storeHourDaoInternal.dao = createStoreHourService()
        assetsDaoInternal.dao = createAssetsService()
        publicationDaoInternal.dao = createPublicationService()
        flyerGibDaoInternal.dao = createFlyerGibService()
        productCategoriesServiceDaoInternal.dao = createProductCategoriesService()
        productBrandsServiceDaoInternal.dao = createProductBrandsService()
        productProductDaoInternal.dao = createProductProductsService()
        productAttributesDaoInternal.dao = createProductAttributesService()
        splunkDaoInternal.dao = createSplunkService()
        flyerInsertServiceDaoInternal.dao = createFlyerInsertService()
    }

    /**
     * Uses apiBaseUrlProvider and apiKeyProvider like most services; the arguments are positional,
     * so their order must match the AssetsRxService constructor.
     */
    private fun createAssetsService(): AssetsRxService {
        return AssetsRxService(
                retrofit.create(
                        AssetsEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * Called once during initialization and again from refreshDaos; both times it reads the
     * constructor's providers and the current value of country.
     */
    private fun createCategoryService(): CategoryRxService {
        return CategoryRxService(
                retrofit.create(
                        CategoryEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    private fun createFlyerGibService(): FlyerGibRxService {
        return FlyerGibRxService(
                retrofit.create(
                        FlyerGibEndpoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * Each call to retrofit.create returns a new endpoint implementation, so a country change
     * replaces the endpoint object as well as the service wrapped around it.
     */
    private fun createFlyerService(): FlyerRxService {
        return FlyerRxService(
                retrofit.create(
                        FlyerEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    private fun createMobileUserService(): MobileUserRxService {
        return MobileUserRxService(
                retrofit.create(
                        MobileUserEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    private fun createProductAttributesService(): ProductAttributesRxService {
        return ProductAttributesRxService(
                retrofit.create(
                        ProductAttributesEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    private fun createProductBrandsService(): ProductBrandsRxService {
        return ProductBrandsRxService(
                retrofit.create(
                        ProductBrandsEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * The return type is written fully qualified, but it names the same ProductCategoriesRxService
     * that is imported at the top.
     */
    private fun createProductCategoriesService(): com.melretec.networking.service.productcategories.ProductCategoriesRxService {
        return ProductCategoriesRxService(
                retrofit.create(
                        ProductCategoriesEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    private fun createProductProductsService(): ProductProductsRxService {
        return ProductProductsRxService(
                retrofit.create(
                        ProductProductsEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * Differs from the shared pattern in two ways: the base URL comes from
     * publicationBaseUrlProvider instead of apiBaseUrlProvider, and publicationKeyProvider is
     * passed in addition to apiKeyProvider. That gives this constructor one more argument than the
     * other services.
     */
    private fun createPublicationService(): PublicationRxService {
        return PublicationRxService(
                retrofit.create(
                        PublicationEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                publicationBaseUrlProvider,
                apiKeyProvider,
                publicationKeyProvider,
                networkErrorSource
        )
    }

    /**
     * Named RetailerService rather than with an Rx suffix, but built with the same arguments as
     * the Rx services and wrapped in RetailerServiceDaoProxy.
     */
    private fun createRetailerService(): RetailerService {
        return RetailerService(
                retrofit.create(
                        RetailerEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * Takes splunkBaseURL in place of a base-URL provider and receives no API key provider; it
     * still receives the country and credentials, and refreshDaos rebuilds it on every country
     * change.
     */
    private fun createSplunkService(): SplunkRxService {
        return SplunkRxService(
                retrofit.create(
                        SplunkEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                splunkBaseURL,
                networkErrorSource
        )
    }

    /**
     * Standard argument set; the result replaces storeHourDaoInternal.dao on each country change.
     */
    private fun createStoreHourService(): StoreHourRxService {
        return StoreHourRxService(
                retrofit.create(
                        StoreHourEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }

    /**
     * Standard argument set; the result replaces storeDaoInternal.dao on each country change.
     */
    private fun createStoreService(): StoreRxService {
        return StoreRxService(
                retrofit.create(
                        StoreEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                networkErrorSource
        )
    }
}
