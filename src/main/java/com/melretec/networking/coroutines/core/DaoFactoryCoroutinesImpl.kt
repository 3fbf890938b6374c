/*
 * Builds and holds one data-access object per backend service. Each is a long-lived proxy around a
 * service object made from the shared Retrofit instance, the credential, user-agent, base-URL and
 * key providers, the current country and an error callback. At construction each proxy is created
 * around a first service bound to the initial country, and the interface properties hand out those
 * same proxy objects for the life of the factory. updateCountry stores the new country and then
 * rebuilds the services, assigning each into its existing proxy, so callers that kept a proxy
 * reach the new service without fetching it again. The only state that changes after construction
 * is the country field and the delegate inside each proxy.
 */
package com.melretec.networking.coroutines.core

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.addon.AddonService
import com.melretec.networking.coroutines.service.addon.AddonServiceDao
import com.melretec.networking.coroutines.service.addon.AddonServiceDaoProxy
import com.melretec.networking.coroutines.service.addon.endpoints.AddonEndPoints
import com.melretec.networking.coroutines.service.appsflyer.AppsFlyerService
import com.melretec.networking.coroutines.service.appsflyer.AppsFlyerServiceDao
import com.melretec.networking.coroutines.service.appsflyer.AppsFlyerServiceDaoProxy
import com.melretec.networking.coroutines.service.appsflyer.endpoints.AppsFlyerEndPoints
import com.melretec.networking.coroutines.service.assets.AssetsService
import com.melretec.networking.coroutines.service.assets.AssetsServiceDao
import com.melretec.networking.coroutines.service.assets.AssetsServiceDaoProxy
import com.melretec.networking.coroutines.service.assets.endpoints.AssetsEndPoints
import com.melretec.networking.coroutines.service.carousel_story.CarouselStoryService
import com.melretec.networking.coroutines.service.carousel_story.CarouselStoryServiceDaoCoroutines
import com.melretec.networking.coroutines.service.carousel_story.CarouselStoryServiceDaoProxy
import com.melretec.networking.coroutines.service.carousel_story.endpoint.CarouselStoryEndPoints
import com.melretec.networking.coroutines.service.category.CategoryService
import com.melretec.networking.coroutines.service.category.CategoryServiceDao
import com.melretec.networking.coroutines.service.category.CategoryServiceDaoProxy
import com.melretec.networking.coroutines.service.category.endpoints.CategoryEndPoints
import com.melretec.networking.coroutines.service.domination.DominationService
import com.melretec.networking.coroutines.service.domination.DominationServiceDao
import com.melretec.networking.coroutines.service.domination.DominationServiceDaoProxy
import com.melretec.networking.coroutines.service.domination.endpoints.DominationEndPoints
import com.melretec.networking.coroutines.service.flyer.FlyerService
import com.melretec.networking.coroutines.service.flyer.FlyerServiceDao
import com.melretec.networking.coroutines.service.flyer.FlyerServiceDaoProxy
import com.melretec.networking.coroutines.service.flyer.endpoints.FlyerEndPoints
import com.melretec.networking.coroutines.service.flyergib.FlyerGibService
import com.melretec.networking.coroutines.service.flyergib.FlyerGibServiceDao
import com.melretec.networking.coroutines.service.flyergib.FlyerGibServiceDaoProxy
import com.melretec.networking.coroutines.service.flyergib.endpoints.FlyerGibEndpoints
import com.melretec.networking.coroutines.service.flyerinsert.FlyerInsertService
import com.melretec.networking.coroutines.service.flyerinsert.FlyerInsertServiceDao
import com.melretec.networking.coroutines.service.flyerinsert.FlyerInsertServiceDaoProxy
import com.melretec.networking.coroutines.service.flyerinsert.endpoints.FlyerInsertEndPoints
import com.melretec.networking.coroutines.service.gdpr.PrivacyPolicyService
import com.melretec.networking.coroutines.service.gdpr.PrivacyPolicyServiceDao
import com.melretec.networking.coroutines.service.gdpr.PrivacyPolicyServiceDaoProxy
import com.melretec.networking.coroutines.service.gdpr.endpoints.PrivacyPolicyEndPoints
import com.melretec.networking.coroutines.service.mobileuser.MobileUserService
import com.melretec.networking.coroutines.service.mobileuser.MobileUserServiceDao
import com.melretec.networking.coroutines.service.mobileuser.MobileUserServiceDaoProxy
import com.melretec.networking.coroutines.service.mobileuser.endpoints.MobileUserEndPoints
import com.melretec.networking.coroutines.service.productattributes.ProductAttributeServiceDaoProxy
import com.melretec.networking.coroutines.service.productattributes.ProductAttributesService
import com.melretec.networking.coroutines.service.productattributes.ProductAttributesServiceDao
import com.melretec.networking.coroutines.service.productattributes.endpoints.ProductAttributesEndPoints
import com.melretec.networking.coroutines.service.productbrands.ProductBrandsService
import com.melretec.networking.coroutines.service.productbrands.ProductBrandsServiceDao
import com.melretec.networking.coroutines.service.productbrands.ProductBrandsServiceDaoProxy
import com.melretec.networking.coroutines.service.productbrands.endpoints.ProductBrandsEndPoints
import com.melretec.networking.coroutines.service.productcategories.ProductCategoriesService
import com.melretec.networking.coroutines.service.productcategories.ProductCategoriesServiceDao
import com.melretec.networking.coroutines.service.productcategories.ProductCategoriesServiceDaoProxy
import com.melretec.networking.coroutines.service.productcategories.endpoints.ProductCategoriesEndPoints
import com.melretec.networking.coroutines.service.productproducts.ProductProductServiceDao
import com.melretec.networking.coroutines.service.productproducts.ProductProductServiceDaoProxy
import com.melretec.networking.coroutines.service.productproducts.ProductProductsService
import com.melretec.networking.coroutines.service.productproducts.endpoints.ProductProductsEndPoints
import com.melretec.networking.coroutines.service.publication.PublicationService
import com.melretec.networking.coroutines.service.publication.PublicationServiceDao
import com.melretec.networking.coroutines.service.publication.PublicationServiceDaoProxy
import com.melretec.networking.coroutines.service.publication.endpoints.PublicationEndPoints
import com.melretec.networking.coroutines.service.retailer.RetailerService
import com.melretec.networking.coroutines.service.retailer.RetailerServiceDao
import com.melretec.networking.coroutines.service.retailer.RetailerServiceDaoProxy
import com.melretec.networking.coroutines.service.retailer.endpoints.RetailerEndPoints
import com.melretec.networking.coroutines.service.searchfilters.SearchFiltersService
import com.melretec.networking.coroutines.service.searchfilters.SearchFiltersServiceByBrandsDaoProxy
import com.melretec.networking.coroutines.service.searchfilters.SearchFiltersServiceDao
import com.melretec.networking.coroutines.service.searchfilters.SearchFiltersServiceDaoProxy
import com.melretec.networking.coroutines.service.searchfilters.bybrands.SearchFiltersServiceByBrands
import com.melretec.networking.coroutines.service.searchfilters.bybrands.SearchFiltersServiceByBrandsDao
import com.melretec.networking.coroutines.service.searchfilters.endpoints.SearchFiltersByBrandsEndPoints
import com.melretec.networking.coroutines.service.searchfilters.endpoints.SearchFiltersEndPoints
import com.melretec.networking.coroutines.service.sharedbrand.SharedBrandService
import com.melretec.networking.coroutines.service.sharedbrand.SharedBrandServiceDao
import com.melretec.networking.coroutines.service.sharedbrand.SharedBrandServiceDaoProxy
import com.melretec.networking.coroutines.service.sharedbrand.endpoints.SharedBrandEndPoints
import com.melretec.networking.coroutines.service.sharedcategory.SharedCategoryService
import com.melretec.networking.coroutines.service.sharedcategory.SharedCategoryServiceDao
import com.melretec.networking.coroutines.service.sharedcategory.SharedCategoryServiceDaoProxy
import com.melretec.networking.coroutines.service.sharedcategory.endpoints.SharedCategoryEndPoints
import com.melretec.networking.coroutines.service.store_hours.StoreHourService
import com.melretec.networking.coroutines.service.store_hours.StoreHourServiceDao
import com.melretec.networking.coroutines.service.store_hours.StoreHourServiceDaoProxy
import com.melretec.networking.coroutines.service.store_hours.endpoints.StoreHourEndPoints
import com.melretec.networking.coroutines.service.store_service.StoreService
import com.melretec.networking.coroutines.service.store_service.StoreServiceDaoCoroutines
import com.melretec.networking.coroutines.service.store_service.StoreServiceDaoProxy
import com.melretec.networking.coroutines.service.store_service.endpoints.StoreEndPoints
import com.melretec.networking.coroutines.service.tracking_url.TrackingUrlService
import com.melretec.networking.coroutines.service.tracking_url.TrackingUrlServiceDao
import com.melretec.networking.coroutines.service.tracking_url.TrackingUrlServiceDaoProxy
import com.melretec.networking.coroutines.service.tracking_url.endpoint.TrackingUrlEndPoints
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.publication.PublicationKeyProvider
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider

import retrofit2.Retrofit

/**
 * Every constructor parameter except initialCountry is kept as a property, because each create
 * function reads them again whenever the services are rebuilt; initialCountry only seeds the
 * country field. publicationBaseUrlProvider and publicationKeyProvider reach only the publication
 * service. callbackError is handed to each service except the AppsFlyer one.
 */
class DaoFactoryCoroutinesImpl(
    private val retrofit: Retrofit,
    private val userAndPasswordProvider: ApiUserAndPasswordProvider,
    initialCountry: Country,
    private val userAgentProvider: UserAgentProvider,
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
    private val apiKeyProvider: ApiKeyProvider,
    private val publicationKeyProvider: PublicationKeyProvider,
    private val publicationBaseUrlProvider: ApiBaseUrlProvider,
    private val callbackError: (RichNetworkingException) -> Unit,
) : DaoFactoryCoroutines {

    /**
     * Must stay declared above the proxy fields. Kotlin runs property initializers in declaration
     * order, and each proxy initializer calls a create function that reads this field. If it were
     * placed lower, the first services would receive an uninitialized, null country. Only
     * updateCountry reassigns it.
     */
    private var country: Country = initialCountry

    /**
     * Each DAO field follows the same pattern: a proxy built once around a first service. The
     * field itself is a val and is never reassigned, while refreshServiceDaos later replaces the
     * service inside the proxy. The object a caller gets from the matching getter therefore stays
     * the same across country changes.
     */
    private val storeHourServiceDao: StoreHourServiceDao
        = StoreHourServiceDaoProxy(createStoreHourServiceDao())

    private val flyerServiceDao: FlyerServiceDao
        = FlyerServiceDaoProxy(createFlyerServiceDao())

    private val mobileUserServiceDao: MobileUserServiceDao
        = MobileUserServiceDaoProxy(createMobileUserServiceDao())

    /**
     * Typed as StoreServiceDaoCoroutines, the same type storeServiceCoroutinesDao returns.
     * refreshServiceDaos casts that property back to StoreServiceDaoProxy, so this initializer
     * must keep producing that proxy class or the cast fails with ClassCastException on the next
     * country change.
     */
    private val storeServiceDao: StoreServiceDaoCoroutines
        = StoreServiceDaoProxy(createStoreServiceDao())

    private val assetsServiceDao: AssetsServiceDao
        = AssetsServiceDaoProxy(createAssetsServiceDao())

    private val addonServiceDao: AddonServiceDao
        = AddonServiceDaoProxy(createAddonServiceDao())

    private val flyerGibServiceDao: FlyerGibServiceDao
        = FlyerGibServiceDaoProxy(createFlyerGibServiceDao())

    /**
     * This field and the other override vals with initializers satisfy the interface directly
     * instead of through a getter over a private field. Reads behave the same: they return the
     * proxy stored at construction, which refreshServiceDaos casts back to
     * DominationServiceDaoProxy.
     */
    override val dominationServiceDao: DominationServiceDao =
        DominationServiceDaoProxy(createDominationServiceDao())

    /**
     * Refreshed together with searchFiltersServiceByBrandsDao. The two proxies wrap separate
     * services built from different endpoint interfaces, so replacing one never touches the other.
     */
    override val searchFiltersServiceDao: SearchFiltersServiceDao =
        SearchFiltersServiceDaoProxy(createSearchFiltersServiceDao())

    /**
     * The proxy is stored under the coroutine-specific carousel interface it implements. The same
     * interface is the result type of createCarouselStoryServiceDao, so the proxy both wraps and
     * exposes that type.
     */
    override val carouselStoryServiceDao: CarouselStoryServiceDaoCoroutines
        = CarouselStoryServiceDaoProxy(createCarouselStoryServiceDao())

    override val searchFiltersServiceByBrandsDao: SearchFiltersServiceByBrandsDao =
        SearchFiltersServiceByBrandsDaoProxy(createSearchFiltersServiceByBrandsDao())

    /**
     * The tracking URL proxy is refreshed through setDelegate rather than by assigning a dao
     * property. Any change to how proxies receive their service has to handle this one separately.
     */
    private val trackingUrlServiceDao: TrackingUrlServiceDao =
        TrackingUrlServiceDaoProxy(createTrackingUrlServiceDao())

    override val sharedCategoryServiceDao: SharedCategoryServiceDao =
        SharedCategoryServiceDaoProxy(createSharedCategoryServiceDao())

    override val sharedBrandServiceDao: SharedBrandServiceDao =
        SharedBrandServiceDaoProxy(createSharedBrandServiceDao())

    /**
     * Built from the publication base URL and key providers, so after a country change its new
     * delegate still uses publicationBaseUrlProvider rather than the provider shared by the other
     * services.
     */
    private val publicationServiceDao: PublicationServiceDao =
        PublicationServiceDaoProxy(createPublicationServiceDao())

    private val flyerInsertServiceDao: FlyerInsertServiceDao =
        FlyerInsertServiceDaoProxy(createFlyerInsertServiceDao())

    private val productProductServiceDao: ProductProductServiceDao =
        ProductProductServiceDaoProxy(createProductProductServiceDao())

    /**
     * The proxy class for product attributes is ProductAttributeServiceDaoProxy, without the
     * plural. The same class name appears in the cast in refreshServiceDaos.
     */
    private val productAttributesServiceDao: ProductAttributesServiceDao =
        ProductAttributeServiceDaoProxy(createProductAttributesServiceDao())

    private val productBrandsServiceDao: ProductBrandsServiceDao =
        ProductBrandsServiceDaoProxy(createProductBrandsServiceDao())

    private val productCategoriesServiceDao: ProductCategoriesServiceDao =
        ProductCategoriesServiceDaoProxy(createProductCategoriesServiceDao())

    private val retailerServiceDao: RetailerServiceDao =
        RetailerServiceDaoProxy(createRetailerServiceDao())

    private val categoryServiceDao: CategoryServiceDao =
        CategoryServiceDaoProxy(createCategoryServiceDao())

    private val privacyPolicyServiceDao: PrivacyPolicyServiceDao =
        PrivacyPolicyServiceDaoProxy(createPrivacyPolicyServiceDao())

    /**
     * Its service takes only the Retrofit endpoints. It is still rebuilt on a country change like
     * the rest, even though none of its constructor inputs depend on the country.
     */
    private val appsFlyerServiceDao: AppsFlyerServiceDao
            = AppsFlyerServiceDaoProxy(createAppsFlyerServiceDao())

    /**
     * Each create function returns a new service that reads the current values of the factory's
     * fields, so it reflects whatever country is set at the moment of the call. The Retrofit
     * endpoint implementation is requested inside the call. The remaining arguments follow the
     * order credentials, country, user agent, base URL, API key, error callback, which the service
     * constructors expect.
     */
    private fun createAddonServiceDao(): AddonServiceDao {
        return AddonService(
            retrofit.create(AddonEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * Called once from the assetsServiceDao initializer and again on every updateCountry. The
     * returned service is never exposed directly, only through AssetsServiceDaoProxy.
     */
    private fun createAssetsServiceDao(): AssetsServiceDao {
        return AssetsService(
            retrofit.create(AssetsEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * The result type is the coroutine-specific carousel interface, which
     * CarouselStoryServiceDaoProxy both wraps and implements, as the carouselStoryServiceDao
     * override shows.
     */
    private fun createCarouselStoryServiceDao(): CarouselStoryServiceDaoCoroutines
            = CarouselStoryService(
                retrofit.create(CarouselStoryEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                callbackError)

    /**
     * Uses the common argument list. The resulting service replaces the previous one inside
     * CategoryServiceDaoProxy on each country change, while categoryServiceCoroutinesDao keeps
     * returning the same proxy.
     */
    private fun createCategoryServiceDao(): CategoryServiceDao {
        return CategoryService(
            retrofit.create(CategoryEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * Invoked during construction, before later fields such as trackingUrlServiceDao are
     * initialized. That works only because it reads constructor properties and country, not other
     * DAO fields.
     */
    private fun createDominationServiceDao(): DominationServiceDao =
        DominationService(
            retrofit.create(DominationEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )

    /**
     * Same argument order as the other standard services. FlyerGibEndpoints is the endpoint
     * interface for this service, and its name is spelled with a lowercase p, unlike the other
     * EndPoints interfaces.
     */
    private fun createFlyerGibServiceDao(): FlyerGibServiceDao {
        return FlyerGibService(
            retrofit.create(FlyerGibEndpoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * Feeds flyerInsertServiceDao. A country change swaps the new instance into
     * FlyerInsertServiceDaoProxy through refreshServiceDaos.
     */
    private fun createFlyerInsertServiceDao(): FlyerInsertServiceDao
            = FlyerInsertService(
                retrofit.create(FlyerInsertEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                callbackError)

    /**
     * The FlyerService built here captures the country value passed at construction. That is why a
     * country change has to build a replacement instead of updating the existing service.
     */
    private fun createFlyerServiceDao(): FlyerServiceDao {
        return FlyerService(
            retrofit.create(FlyerEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError)
    }

    /**
     * Mobile user service with the standard inputs. Any failure it reports goes through the same
     * callbackError lambda the factory received.
     */
    private fun createMobileUserServiceDao(): MobileUserServiceDao
        = MobileUserService(
            retrofit.create(MobileUserEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError)

    /**
     * Privacy policy service with the standard inputs. It is rebuilt per country like the others,
     * so each instance only ever sees the country it was created with.
     */
    private fun createPrivacyPolicyServiceDao(): PrivacyPolicyServiceDao {
        return PrivacyPolicyService(
            retrofit.create(PrivacyPolicyEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * Its result goes into ProductAttributeServiceDaoProxy. Keep that proxy class and the cast in
     * refreshServiceDaos in agreement when editing.
     */
    private fun createProductAttributesServiceDao(): ProductAttributesServiceDao
            = ProductAttributesService(
                retrofit.create(ProductAttributesEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                callbackError)

    /**
     * Product brands service with the common argument order. Its endpoints come from
     * ProductBrandsEndPoints.
     */
    private fun createProductBrandsServiceDao(): ProductBrandsServiceDao
            = ProductBrandsService(
                retrofit.create(ProductBrandsEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                callbackError)

    /**
     * Product categories service. It uses the same base URL provider and API key as the other
     * standard services, not the publication ones.
     */
    private fun createProductCategoriesServiceDao(): ProductCategoriesServiceDao {
        return ProductCategoriesService(
            retrofit.create(ProductCategoriesEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * The factory name uses ProductProduct, while the concrete class is ProductProductsService
     * with a plural. Both names are used as they stand.
     */
    private fun createProductProductServiceDao(): ProductProductServiceDao
            = ProductProductsService(
                retrofit.create(ProductProductsEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                callbackError)

    /**
     * Differs from the standard pattern in two places. publicationBaseUrlProvider takes the slot
     * where the others pass apiBaseUrlProvider, and publicationKeyProvider is inserted after
     * apiKeyProvider. Both base URL providers have the ApiBaseUrlProvider type, so swapping them
     * would still compile. Only their argument positions keep the publication service on its own
     * base URL.
     */
    private fun createPublicationServiceDao(): PublicationServiceDao =
        PublicationService(
            retrofit.create(PublicationEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            publicationBaseUrlProvider,
            apiKeyProvider,
            publicationKeyProvider,
            callbackError
        )

    /**
     * Retailer service with the common argument list. It is wrapped by RetailerServiceDaoProxy and
     * exposed as retailerServiceCoroutinesDao.
     */
    private fun createRetailerServiceDao(): RetailerServiceDao
            = RetailerService(
                retrofit.create(RetailerEndPoints::class.java),
                userAndPasswordProvider,
                country,
                userAgentProvider,
                apiBaseUrlProvider,
                apiKeyProvider,
                callbackError)

    /**
     * Builds the plain search-filters service from SearchFiltersEndPoints. The by-brands variant
     * is built separately below.
     */
    private fun createSearchFiltersServiceDao(): SearchFiltersServiceDao =
        SearchFiltersService(
            retrofit.create(SearchFiltersEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )

    /**
     * Here country comes second and the credential provider third, the reverse of every other
     * service. Edits must follow this constructor's own parameter order rather than the common
     * pattern.
     */
    private fun createSearchFiltersServiceByBrandsDao(): SearchFiltersServiceByBrandsDao =
        SearchFiltersServiceByBrands(
            retrofit.create(SearchFiltersByBrandsEndPoints::class.java),
            country,
            userAndPasswordProvider,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )

    /**
     * Shared brand service with the standard inputs. Its proxy is exposed directly as the
     * sharedBrandServiceDao override.
     */
    private fun createSharedBrandServiceDao(): SharedBrandServiceDao {
        return SharedBrandService(
            retrofit.create(SharedBrandEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * Shared category service with the standard inputs. Its proxy is exposed directly as the
     * sharedCategoryServiceDao override.
     */
    private fun createSharedCategoryServiceDao(): SharedCategoryServiceDao {
        return SharedCategoryService(
            retrofit.create(SharedCategoryEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    /**
     * Store hours service. It is created first during construction, because storeHourServiceDao is
     * the first proxy field declared.
     */
    private fun createStoreHourServiceDao(): StoreHourServiceDao {
        return StoreHourService(
            retrofit.create(StoreHourEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError)
    }

    /**
     * Returns the coroutine store interface that StoreServiceDaoProxy wraps. refreshServiceDaos
     * assigns the new instance to that proxy's dao property.
     */
    private fun createStoreServiceDao(): StoreServiceDaoCoroutines
        = StoreService(
            retrofit.create(StoreEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError)

    /**
     * Built like the standard services, but the result reaches its proxy through setDelegate on
     * refresh, not through a dao property.
     */
    private fun createTrackingUrlServiceDao(): TrackingUrlServiceDao {
        return TrackingUrlService(
            retrofit.create(TrackingUrlEndPoints::class.java),
            userAndPasswordProvider,
            country,
            userAgentProvider,
            apiBaseUrlProvider,
            apiKeyProvider,
            callbackError
        )
    }

    // Swaps a freshly built service, bound to the current country, into every proxy
    private fun refreshServiceDaos() {
        (storeServiceCoroutinesDao as StoreServiceDaoProxy).dao = createStoreServiceDao()
        (storeHourServiceCoroutinesDao as StoreHourServiceDaoProxy).dao = createStoreHourServiceDao()
        (flyerServiceCoroutinesDao as FlyerServiceDaoProxy).dao = createFlyerServiceDao()
        (mobileUserCoroutinesDao as MobileUserServiceDaoProxy).dao = createMobileUserServiceDao()
        (assetsServiceCoroutinesDao as AssetsServiceDaoProxy).dao = createAssetsServiceDao()
        (addonServiceCoroutinesDao as AddonServiceDaoProxy).dao = createAddonServiceDao()
        (flyerGibServiceCoroutinesDao as FlyerGibServiceDaoProxy).dao = createFlyerGibServiceDao()
        (searchFiltersServiceDao as SearchFiltersServiceDaoProxy).dao = createSearchFiltersServiceDao()
        (searchFiltersServiceByBrandsDao as SearchFiltersServiceByBrandsDaoProxy).dao = createSearchFiltersServiceByBrandsDao()
        (dominationServiceDao as DominationServiceDaoProxy).dao = createDominationServiceDao()
        (carouselStoryServiceDao as CarouselStoryServiceDaoProxy).dao = createCarouselStoryServiceDao()
        (trackingUrlDao as TrackingUrlServiceDaoProxy).setDelegate(createTrackingUrlServiceDao())
        (sharedCategoryServiceDao as SharedCategoryServiceDaoProxy).dao = createSharedCategoryServiceDao()
        (sharedBrandServiceDao as SharedBrandServiceDaoProxy).dao = createSharedBrandServiceDao()
        (retailerServiceCoroutinesDao as RetailerServiceDaoProxy).dao = createRetailerServiceDao()
        (categoryServiceCoroutinesDao as CategoryServiceDaoProxy).dao = createCategoryServiceDao()
        (privacyPolicyServiceCoroutinesDao as PrivacyPolicyServiceDaoProxy).dao = createPrivacyPolicyServiceDao()
        (publicationServiceCoroutinesDao as PublicationServiceDaoProxy).dao = createPublicationServiceDao()
        (flyerInsertServiceDaoCoroutines as FlyerInsertServiceDaoProxy).dao = createFlyerInsertServiceDao()
        (productProductServiceDaoCoroutines as ProductProductServiceDaoProxy).dao = createProductProductServiceDao()
        (productAttributesServiceDaoCoroutines as ProductAttributeServiceDaoProxy).dao = createProductAttributesServiceDao()
        (productBrandsServiceDaoCoroutines as ProductBrandsServiceDaoProxy).dao = createProductBrandsServiceDao()
        (productCategoriesServiceDaoCoroutines as ProductCategoriesServiceDaoProxy).dao = createProductCategoriesServiceDao()
        (appsFlyerServiceCoroutinesDao as AppsFlyerServiceDaoProxy).dao = createAppsFlyerServiceDao()
    }

    /**
     * The parameter shadows the field, hence this.country. The assignment must come before
     * refreshServiceDaos, because every create function reads the field. In the reverse order, the
     * proxies would be refilled with services for the old country. Proxy references held by
     * callers stay valid, and only their delegates change. Passing the current country still
     * rebuilds every service.
     */
    override fun updateCountry(country: Country) {
        this.country = country
        refreshServiceDaos()
    }

    /**
     * Unlike the other services, it receives no credentials, country, providers or error callback,
     * only its Retrofit endpoints. This factory therefore does not route its errors through
     * callbackError.
     */
    private fun createAppsFlyerServiceDao(): AppsFlyerServiceDao
            = AppsFlyerService(
                retrofit.create(AppsFlyerEndPoints::class.java))


    /**
     * The getters below return the private proxy fields unchanged, so every read yields the same
     * object. refreshServiceDaos relies on this when it casts these properties back to their proxy
     * classes to install new services.
     */
    override val addonServiceCoroutinesDao: AddonServiceDao
        get() = addonServiceDao

    /**
     * Returns the AppsFlyer proxy. It is refreshed on country changes even though its service
     * takes no country.
     */
    override val appsFlyerServiceCoroutinesDao: AppsFlyerServiceDao
        get() = appsFlyerServiceDao

    override val assetsServiceCoroutinesDao: AssetsServiceDao
        get() = assetsServiceDao


    /**
     * Returns CategoryServiceDaoProxy under the plain CategoryServiceDao interface. Callers do not
     * see the swap when the country changes.
     */
    override val categoryServiceCoroutinesDao: CategoryServiceDao
        get() = categoryServiceDao


    override val flyerGibServiceCoroutinesDao: FlyerGibServiceDao
        get() = flyerGibServiceDao

    /**
     * The name ends in DaoCoroutines rather than CoroutinesDao. refreshServiceDaos casts this
     * exact property to FlyerInsertServiceDaoProxy.
     */
    override val flyerInsertServiceDaoCoroutines: FlyerInsertServiceDao
        get() = flyerInsertServiceDao

    override val flyerServiceCoroutinesDao: FlyerServiceDao
        get() = flyerServiceDao

    override val mobileUserCoroutinesDao: MobileUserServiceDao
        get() = mobileUserServiceDao

    override val privacyPolicyServiceCoroutinesDao: PrivacyPolicyServiceDao
        get() = privacyPolicyServiceDao

    override val productAttributesServiceDaoCoroutines: ProductAttributesServiceDao
        get() = productAttributesServiceDao

    override val productBrandsServiceDaoCoroutines: ProductBrandsServiceDao
        get() = productBrandsServiceDao

    override val productCategoriesServiceDaoCoroutines: ProductCategoriesServiceDao
        get() = productCategoriesServiceDao

    override val productProductServiceDaoCoroutines: ProductProductServiceDao
        get() = productProductServiceDao

    /**
     * Returns the publication proxy, whose delegates are always built with the publication base
     * URL and key providers.
     */
    override val publicationServiceCoroutinesDao: PublicationServiceDao
        get() = publicationServiceDao

    override val retailerServiceCoroutinesDao: RetailerServiceDao
        get() = retailerServiceDao





    /**
     * Returns the store hours proxy that was created first during construction.
     */
    override val storeHourServiceCoroutinesDao: StoreHourServiceDao
        get() = storeHourServiceDao

    /**
     * refreshServiceDaos casts this property to StoreServiceDaoProxy before assigning a new store
     * service.
     */
    override val storeServiceCoroutinesDao: StoreServiceDaoCoroutines
        get() = storeServiceDao

    /**
     * Exposes the tracking proxy under trackingUrlDao, a name without the Service and Coroutines
     * parts. refreshServiceDaos reads it through this name before calling setDelegate.
     */
    override val trackingUrlDao: TrackingUrlServiceDao
        get() = trackingUrlServiceDao
}
