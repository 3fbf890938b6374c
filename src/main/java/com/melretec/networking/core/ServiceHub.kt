/*
 * Builds one client object per backend feature area from a shared Retrofit instance and shared
 * configuration, and exposes each through the ServiceProvider properties. Most properties hold a
 * delegating wrapper created once, so callers can keep the same reference for the life of the hub.
 * Each private create function builds a fresh implementation from the current `session` value.
 * updateSession replaces that value and calls wireServices, which builds a new implementation for
 * each wrapped service and installs it as that wrapper's delegate. placesService is the only
 * property that holds an implementation directly, not a wrapper.
 */
package com.melretec.networking.core

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.SplunkBaseUrlProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.publication.PublicationDataSource
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networking.service.addon.AddonService
import com.melretec.networking.service.addon.AddonService2
import com.melretec.networking.service.addon.DelegatingAddonService
import com.melretec.networking.service.addon.endpoints.AddonEndpoints
import com.melretec.networking.service.appsflyer.AppsFlyerService
import com.melretec.networking.service.appsflyer.AppsFlyerServiceImpl
import com.melretec.networking.service.appsflyer.DelegatingAppsFlyerService
import com.melretec.networking.service.appsflyer.endpoints.AppsFlyerEndpoints
import com.melretec.networking.service.assets.AssetsService
import com.melretec.networking.service.assets.AssetsServiceImpl
import com.melretec.networking.service.assets.DelegatingAssetsService
import com.melretec.networking.service.assets.endpoints.AssetsEndpoints
import com.melretec.networking.service.carouselstory.CarouselStoryService
import com.melretec.networking.service.carouselstory.CarouselStoryServiceImpl
import com.melretec.networking.service.carouselstory.DelegatingCarouselStoryService
import com.melretec.networking.service.carouselstory.endpoint.CarouselStoryEndpoints
import com.melretec.networking.service.category.CategoryService
import com.melretec.networking.service.category.CategoryServiceImpl
import com.melretec.networking.service.category.DelegatingCategoryService
import com.melretec.networking.service.category.endpoints.CategoryEndpoints
import com.melretec.networking.service.domination.DelegatingDominationService
import com.melretec.networking.service.domination.DominationService
import com.melretec.networking.service.domination.DominationServiceImpl
import com.melretec.networking.service.domination.endpoints.DominationEndpoints
import com.melretec.networking.service.flyer.DelegatingFlyerService
import com.melretec.networking.service.flyer.FlyerService
import com.melretec.networking.service.flyer.FlyerServiceImpl
import com.melretec.networking.service.flyer.endpoints.FlyerEndpoints
import com.melretec.networking.service.flyergib.DelegatingFlyerGibService
import com.melretec.networking.service.flyergib.FlyerGibService
import com.melretec.networking.service.flyergib.FlyerGibService2
import com.melretec.networking.service.flyergib.endpoints.FlyerGibApi
import com.melretec.networking.service.flyerinsert.DelegatingFlyerInsertService
import com.melretec.networking.service.flyerinsert.FlyerInsertService
import com.melretec.networking.service.flyerinsert.FlyerInsertServiceImpl
import com.melretec.networking.service.flyerinsert.endpoints.FlyerInsertEndpoints
import com.melretec.networking.service.gdpr.DelegatingGdprService
import com.melretec.networking.service.gdpr.GdprService
import com.melretec.networking.service.gdpr.GdprServiceImpl
import com.melretec.networking.service.gdpr.endpoints.GdprEndpoints
import com.melretec.networking.service.mobileuser.DelegatingMobileUserService
import com.melretec.networking.service.mobileuser.MobileUserService
import com.melretec.networking.service.mobileuser.MobileUserServiceImpl
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndpoints
import com.melretec.networking.service.places.PlacesApi
import com.melretec.networking.service.places.PlacesService
import com.melretec.networking.service.places.endpoints.PlacesEndpoints
import com.melretec.networking.service.productattributes.DelegatingProductAttributesService
import com.melretec.networking.service.productattributes.ProductAttributesRemoteService
import com.melretec.networking.service.productattributes.ProductAttributesService
import com.melretec.networking.service.productattributes.endpoints.ProductAttributesEndpoints
import com.melretec.networking.service.productbrands.DelegatingProductBrandsService
import com.melretec.networking.service.productbrands.ProductBrandsService
import com.melretec.networking.service.productbrands.ProductBrandsServiceImpl
import com.melretec.networking.service.productbrands.endpoints.ProductBrandsEndpoints
import com.melretec.networking.service.productcategories.DelegatingProductCategoriesService
import com.melretec.networking.service.productcategories.ProductCategoriesService
import com.melretec.networking.service.productcategories.ProductCategoriesServiceImpl
import com.melretec.networking.service.productcategories.endpoints.ProductCategoriesEndpoints
import com.melretec.networking.service.productproducts.DelegatingProductProductsService
import com.melretec.networking.service.productproducts.ProductProductsService
import com.melretec.networking.service.productproducts.ProductProductsServiceImpl
import com.melretec.networking.service.productproducts.endpoints.ProductProductsEndpoints
import com.melretec.networking.service.publication.DelegatingPublicationService
import com.melretec.networking.service.publication.PublicationService
import com.melretec.networking.service.publication.PublicationService2
import com.melretec.networking.service.publication.endpoints.PublicationEndpoints
import com.melretec.networking.service.retailer.RetailerDataSource
import com.melretec.networking.service.retailer.RetailerDelegate
import com.melretec.networking.service.retailer.RetailerRepository
import com.melretec.networking.service.retailer.endpoints.RetailerEndpoints
import com.melretec.networking.service.searchfilters.DelegatingByBrandsService
import com.melretec.networking.service.searchfilters.DelegatingSearchFiltersService
import com.melretec.networking.service.searchfilters.SearchFiltersService
import com.melretec.networking.service.searchfilters.SearchFiltersServiceImpl
import com.melretec.networking.service.searchfilters.bybrands.ByBrandsService
import com.melretec.networking.service.searchfilters.bybrands.ByBrandsServiceImpl
import com.melretec.networking.service.searchfilters.endpoints.ByBrandsEndpoints
import com.melretec.networking.service.searchfilters.endpoints.SearchFiltersEndpoints
import com.melretec.networking.service.sharedbrand.DelegatingSharedBrandService
import com.melretec.networking.service.sharedbrand.SharedBrandService
import com.melretec.networking.service.sharedbrand.SharedBrandServiceImpl
import com.melretec.networking.service.sharedbrand.endpoints.SharedBrandEndpoints
import com.melretec.networking.service.sharedcategory.DelegatingSharedCategoryService
import com.melretec.networking.service.sharedcategory.SharedCategoryService
import com.melretec.networking.service.sharedcategory.SharedCategoryServiceImpl
import com.melretec.networking.service.sharedcategory.endpoints.SharedCategoryEndpoints
import com.melretec.networking.service.splunk.DelegatingSplunkService
import com.melretec.networking.service.splunk.SplunkService
import com.melretec.networking.service.splunk.SplunkServiceImpl
import com.melretec.networking.service.splunk.endpoints.SplunkEndpoints
import com.melretec.networking.service.store.DelegatingStoreService
import com.melretec.networking.service.store.StoreService
import com.melretec.networking.service.store.StoreServiceImpl
import com.melretec.networking.service.store.endpoints.StoreEndpoints
import com.melretec.networking.service.storehour.DelegatingStoreHourService
import com.melretec.networking.service.storehour.StoreHourService
import com.melretec.networking.service.storehour.StoreHourServiceImpl
import com.melretec.networking.service.storehour.endpoints.StoreHourEndpoints
import com.melretec.networking.service.tracking_url.TrackingUrlService as TrackingUrlServiceApi
import com.melretec.networking.coroutines.service.tracking_url.DelegatingTrackingUrlService
import com.melretec.networking.coroutines.service.tracking_url.TrackingUrlServiceImpl
import com.melretec.networking.coroutines.service.tracking_url.endpoint.TrackingUrlEndpoints

import retrofit2.Retrofit

/**
 * Apart from `session`, every constructor value is fixed for the hub's lifetime and is passed on
 * to each implementation. The three BaseUrlProvider parameters are routed separately:
 * `requestConfig` goes to most services, `cacheConfig` only to the publication service and
 * `placesConfig` only to the places service. `errorHandler` is the same callback for every service
 * that takes one.
 */
class ServiceHub(private val retrofit: Retrofit,
                 private val apiConfig: ApiEndpoint,
                 private var session: Country,
                 private val networkSettings: CoreConfig,
                 private val requestConfig: BaseUrlProvider,
                 private val sessionConfig: EnvironmentInfo,
                 private val publicationConfig: PublicationDataSource,
                 private val cacheConfig: BaseUrlProvider,
                 private val placesConfig: BaseUrlProvider,
                 private val dataSource: SplunkBaseUrlProvider,
                 private val errorHandler: (RichNetworkingException) -> Unit): ServiceProvider {
    /**
     * Implementations receive the Country reference when they are constructed, so assigning a new
     * value to `session` alone would not change them. Rebuilding their delegates is what makes the
     * new country reach the wrapped services.
     */
    override fun updateSession(s: Country) {
        session = s
        // The assignment must come before this call, because every create function reads the
        // `session` field at the moment it runs. The delegates are replaced one at a time in the
        // order listed in wireServices. Wrapper identity never changes, so references that callers
        // already hold keep working and now forward to the new delegates.
        wireServices()
    }

    // Rebuilds each service for the current session and swaps it into its delegating wrapper (places is not rebuilt)
    private fun wireServices() {
        (storeService as DelegatingStoreService).setDelegate(createStoreService())
        (storeHourService as DelegatingStoreHourService).setDelegate(createStoreHourService())
        (flyerService as DelegatingFlyerService).setDelegate(createFlyerService())
        (mobileUserService as DelegatingMobileUserService).setDelegate(createMobileUserService())
        (assetsService as DelegatingAssetsService).setDelegate(createAssetsService())
        (addonService as DelegatingAddonService).setDelegate(createAddonService())
        (flyerGibService as DelegatingFlyerGibService).setDelegate(createFlyerGibService())
        (searchFiltersService as DelegatingSearchFiltersService).setDelegate(createSearchFiltersService())
        (searchByBrandsService as DelegatingByBrandsService).setDelegate(createSearchByBrandsService())
        (dominationService as DelegatingDominationService).setDelegate(createDominationService())
        (carouselStoryService as DelegatingCarouselStoryService).setDelegate(createCarouselStoryService())
        (trackingUrlService as DelegatingTrackingUrlService).setDelegate(createTrackingUrlService())
        (sharedCategoryService as DelegatingSharedCategoryService).setDelegate(createSharedCategoryService())
        (sharedBrandService as DelegatingSharedBrandService).setDelegate(createSharedBrandService())
        (retailerService as RetailerDelegate).setDelegate(createRetailerService())
        (categoryService as DelegatingCategoryService).setDelegate(createCategoryService())
        (gdprService as DelegatingGdprService).setDelegate(createGdprService())
        (publicationService as DelegatingPublicationService).setDelegate(createPublicationService())
        (flyerInsertService as DelegatingFlyerInsertService).setDelegate(createFlyerInsertService())
        (productProductsService as DelegatingProductProductsService).setDelegate(createProductProductsService())
        (productAttributesService as DelegatingProductAttributesService).setDelegate(createProductAttributesService())
        (productBrandsService as DelegatingProductBrandsService).setDelegate(createProductBrandsService())
        (productCategoriesService as DelegatingProductCategoriesService).setDelegate(createProductCategoriesService())
        (appsFlyerService as DelegatingAppsFlyerService).setDelegate(createAppsFlyerService())
        (splunkService as DelegatingSplunkService).setDelegate(createSplunkService())
    }

    /**
     * These initializers run in declaration order during construction. They can call the create
     * functions safely because those functions read only constructor properties, and those are
     * assigned before any of these initializers run. Each wireServices cast relies on the property
     * still holding the wrapper type created here. If a property were initialized with a bare
     * implementation instead, that cast would throw a ClassCastException on the first
     * updateSession.
     */
    override val storeHourService: StoreHourService = DelegatingStoreHourService(createStoreHourService())
        override val flyerService: FlyerService = DelegatingFlyerService(createFlyerService())
        /**
         * This property is declared without `override`, unlike its neighbours. It still holds a
         * wrapper, and wireServices swaps its delegate like the others.
         */
        val mobileUserService: MobileUserService = DelegatingMobileUserService(createMobileUserService())
    override val storeService: StoreService = DelegatingStoreService(createStoreService())
        override val assetsService: AssetsService = DelegatingAssetsService(createAssetsService())
        /**
         * The declared type is the AddonService2 interface. The delegate built by
         * createAddonService is the AddonService class, which implements that interface.
         */
        override val addonService: AddonService2 = DelegatingAddonService(createAddonService())
        /**
         * The same pattern applies here: the declared type is FlyerGibService2, and the delegate
         * is the FlyerGibService class.
         */
        override val flyerGibService: FlyerGibService2 = DelegatingFlyerGibService(createFlyerGibService())
        override val dominationService: DominationService = DelegatingDominationService(createDominationService())
        override val searchFiltersService: SearchFiltersService = DelegatingSearchFiltersService(createSearchFiltersService())
        override val carouselStoryService: CarouselStoryService = DelegatingCarouselStoryService(createCarouselStoryService())
        override val searchByBrandsService: ByBrandsService = DelegatingByBrandsService(createSearchByBrandsService())
        /**
         * TrackingUrlServiceApi is the import alias for the TrackingUrlService interface. Both the
         * wrapper and its implementation come from the coroutines tracking_url package.
         */
        override val trackingUrlService: TrackingUrlServiceApi = DelegatingTrackingUrlService(createTrackingUrlService())
        override val sharedCategoryService: SharedCategoryService = DelegatingSharedCategoryService(createSharedCategoryService())
        override val sharedBrandService: SharedBrandService = DelegatingSharedBrandService(createSharedBrandService())
        /**
         * Declared as PublicationService2. The delegate is the PublicationService class, which is
         * built with extra publication settings.
         */
        override val publicationService: PublicationService2 = DelegatingPublicationService(createPublicationService())
        override val flyerInsertService: FlyerInsertService = DelegatingFlyerInsertService(createFlyerInsertService())
        override val productProductsService: ProductProductsService = DelegatingProductProductsService(createProductProductsService())
        override val productAttributesService: ProductAttributesService = DelegatingProductAttributesService(createProductAttributesService())
        override val productBrandsService: ProductBrandsService = DelegatingProductBrandsService(createProductBrandsService())
        override val productCategoriesService: ProductCategoriesService = DelegatingProductCategoriesService(createProductCategoriesService())
        /**
         * The wrapper class here is RetailerDelegate rather than a Delegating-prefixed class.
         * wireServices casts to that exact type.
         */
        override val retailerService: RetailerDataSource = RetailerDelegate(createRetailerService())
        override val categoryService: CategoryService = DelegatingCategoryService(createCategoryService())
        override val gdprService: GdprService = DelegatingGdprService(createGdprService())
        /**
         * This service is wrapped and rebuilt on every session update like the others. Its
         * implementation, however, is constructed from the endpoints alone.
         */
        override val appsFlyerService: AppsFlyerService = DelegatingAppsFlyerService(createAppsFlyerService())
        override val splunkService: SplunkService = DelegatingSplunkService(createSplunkService())
        /**
         * No wrapper is created here. The instance therefore keeps the Country that was current at
         * construction, even after updateSession assigns a new one.
         */
        override val placesService: PlacesApi = createPlacesService()

        /**
         * This is the common shape of the create functions. It builds a Retrofit implementation of
         * the endpoint interface and passes it to the service class together with `apiConfig`, the
         * current `session`, `networkSettings`, `requestConfig`, `sessionConfig` and
         * `errorHandler`. A new instance is returned on each call, once at construction and again
         * on every updateSession.
         */
        private fun createAssetsService(): AssetsService {
            return AssetsServiceImpl(retrofit.create<AssetsEndpoints>(AssetsEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the carousel story
         * endpoints.
         */
        private fun createCarouselStoryService(): CarouselStoryService {
            return CarouselStoryServiceImpl(retrofit.create<CarouselStoryEndpoints>(CarouselStoryEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the category
         * endpoints.
         */
        private fun createCategoryService(): CategoryService {
            return CategoryServiceImpl(retrofit.create<CategoryEndpoints>(CategoryEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the domination
         * endpoints.
         */
        private fun createDominationService(): DominationService {
            return DominationServiceImpl(retrofit.create<DominationEndpoints>(DominationEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * The returned class is FlyerGibService, typed as FlyerGibService2. Its endpoint interface
         * is FlyerGibApi rather than an *Endpoints type.
         */
        private fun createFlyerGibService(): FlyerGibService2 {
            return FlyerGibService(retrofit.create<FlyerGibApi>(FlyerGibApi::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the flyer insert
         * endpoints.
         */
        private fun createFlyerInsertService(): FlyerInsertService {
            return FlyerInsertServiceImpl(retrofit.create<FlyerInsertEndpoints>(FlyerInsertEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the flyer endpoints.
         */
        private fun createFlyerService(): FlyerService {
            return FlyerServiceImpl(retrofit.create<FlyerEndpoints>(FlyerEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This function is called only from the placesService initializer. It passes
         * `placesConfig` where the other services pass `requestConfig`.
         */
        private fun createPlacesService(): PlacesApi {
            return PlacesService(retrofit.create<PlacesEndpoints>(PlacesEndpoints::class.java),
                    apiConfig, session, networkSettings, placesConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the mobile user
         * endpoints.
         */
        private fun createMobileUserService(): MobileUserService {
            return MobileUserServiceImpl(retrofit.create<MobileUserEndpoints>(MobileUserEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the GDPR endpoints.
         */
        private fun createGdprService(): GdprService {
            return GdprServiceImpl(retrofit.create<GdprEndpoints>(GdprEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * The implementation class is ProductAttributesRemoteService. The arguments follow the
         * same order as createAssetsService.
         */
        private fun createProductAttributesService(): ProductAttributesService {
            return ProductAttributesRemoteService(retrofit.create<ProductAttributesEndpoints>(ProductAttributesEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the product brands
         * endpoints.
         */
        private fun createProductBrandsService(): ProductBrandsService {
            return ProductBrandsServiceImpl(retrofit.create<ProductBrandsEndpoints>(ProductBrandsEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the product categories
         * endpoints.
         */
        private fun createProductCategoriesService(): ProductCategoriesService {
            return ProductCategoriesServiceImpl(retrofit.create<ProductCategoriesEndpoints>(ProductCategoriesEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the product products
         * endpoints.
         */
        private fun createProductProductsService(): ProductProductsService {
            return ProductProductsServiceImpl(retrofit.create<ProductProductsEndpoints>(ProductProductsEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * Two arguments differ from the common list. `cacheConfig` takes the place of
         * `requestConfig`, and `publicationConfig` is inserted before `errorHandler`. These are
         * eight arguments, one more than the usual seven.
         */
        private fun createPublicationService(): PublicationService2 {
            return PublicationService(retrofit.create<PublicationEndpoints>(PublicationEndpoints::class.java),
                    apiConfig, session, networkSettings, cacheConfig, sessionConfig, publicationConfig, errorHandler)
        }

        /**
         * RetailerRepository receives the common seven arguments. The result is typed as
         * RetailerDataSource, the type that RetailerDelegate forwards to.
         */
        private fun createRetailerService(): RetailerDataSource {
            return RetailerRepository(retrofit.create<RetailerEndpoints>(RetailerEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the search filters
         * endpoints.
         */
        private fun createSearchFiltersService(): SearchFiltersService {
            return SearchFiltersServiceImpl(retrofit.create<SearchFiltersEndpoints>(SearchFiltersEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * The argument order differs here: `session` comes before `apiConfig`, the reverse of
         * every other create function. Keep this order if the ByBrandsServiceImpl parameters are
         * reordered.
         */
        private fun createSearchByBrandsService(): ByBrandsService {
            return ByBrandsServiceImpl(retrofit.create<ByBrandsEndpoints>(ByBrandsEndpoints::class.java),
                    session, apiConfig, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the shared brand
         * endpoints.
         */
        private fun createSharedBrandService(): SharedBrandService {
            return SharedBrandServiceImpl(retrofit.create<SharedBrandEndpoints>(SharedBrandEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the shared category
         * endpoints.
         */
        private fun createSharedCategoryService(): SharedCategoryService {
            return SharedCategoryServiceImpl(retrofit.create<SharedCategoryEndpoints>(SharedCategoryEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This call uses its own argument list. It passes `dataSource` (the
         * SplunkBaseUrlProvider), then `networkSettings`, `apiConfig`, `session` and
         * `errorHandler`. It takes no `requestConfig` or `sessionConfig`.
         */
        private fun createSplunkService(): SplunkService {
            return SplunkServiceImpl(retrofit.create<SplunkEndpoints>(SplunkEndpoints::class.java),
                    dataSource, networkSettings, apiConfig, session, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the store hour
         * endpoints.
         */
        private fun createStoreHourService(): StoreHourService {
            return StoreHourServiceImpl(retrofit.create<StoreHourEndpoints>(StoreHourEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * The implementation is the AddonService class, returned as the AddonService2 interface.
         * The arguments follow the common order.
         */
        private fun createAddonService(): AddonService2 {
            return AddonService(retrofit.create<AddonEndpoints>(AddonEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * This follows the same argument order as createAssetsService, with the store endpoints.
         */
        private fun createStoreService(): StoreService {
            return StoreServiceImpl(retrofit.create<StoreEndpoints>(StoreEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * The implementation comes from the coroutines tracking_url package. The arguments follow
         * the common order.
         */
        private fun createTrackingUrlService(): TrackingUrlServiceApi {
            return TrackingUrlServiceImpl(retrofit.create<TrackingUrlEndpoints>(TrackingUrlEndpoints::class.java),
                    apiConfig, session, networkSettings, requestConfig, sessionConfig, errorHandler)
        }

        /**
         * Only the Retrofit endpoint implementation is passed in. As a result, the delegates built
         * at construction and on each updateSession differ only in being new instances.
         */
        private fun createAppsFlyerService(): AppsFlyerService {
            return AppsFlyerServiceImpl(retrofit.create<AppsFlyerEndpoints>(AppsFlyerEndpoints::class.java))
        }
}
