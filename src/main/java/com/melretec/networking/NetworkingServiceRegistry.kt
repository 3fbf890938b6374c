/*
 * Builds the app's networking services on one shared Gson, OkHttp client and Retrofit instance,
 * and hands them out through the ServiceProvider getters. The registry wires cache, client,
 * Retrofit and a ServiceHub through lazy delegates. The service fields read serviceGraph while the
 * object is constructed, so the whole chain is built by the constructor, for the Country passed
 * in. Errors that the hub reports through onError are re-emitted on a shared flow from the given
 * scope. setSession cancels in-flight calls, then moves the hub and the stored session to the new
 * country.
 */
package com.melretec.networking

import android.content.Context
import com.melretec.core.Country
import com.melretec.networking.core.ServiceHub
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
import com.melretec.networking.service.mobileuser.MobileUserService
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
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.createCache
import com.melretec.networkingcore.createGson
import com.melretec.networkingcore.createHttpClient
import com.melretec.networkingcore.createRetrofit
import com.melretec.networkingcore.data.DefaultDataStore
import com.melretec.networkingcore.data.SplunkBaseURL
import com.melretec.networkingcore.data.PublicationUrlProvider
import com.melretec.networkingcore.data.ResourceBaseUrlProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.publication.PublicationDataSource
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

/**
 * Each BaseUrlProvider default is built from the context or the environment unless the caller
 * supplies one. A null cacheDirectory leaves the HTTP client without a disk cache, and scope is
 * only used to emit errors.
 */
@Suppress( "LongParameterList", "TooManyFunctions" )
class NetworkingServiceRegistry(
    private val coreConfig: CoreConfig,
    private val melmerioApi: ApiEndpoint,
    private val melmerioDataSource: EnvironmentInfo,
    private val publicationDataSource: PublicationDataSource,
    country: Country,
    private val environment: Environment,
    private val applicationContext: Context,
    private val resourceDataStore: BaseUrlProvider = ResourceBaseUrlProvider( applicationContext ),
    private val publicationUrlProvider: BaseUrlProvider = PublicationUrlProvider( environment ),
    private val defaultDataStore: BaseUrlProvider = DefaultDataStore(),
    cacheDirectory: File? = null,
    scope: CoroutineScope,
) : ServiceProvider {

    /**
     * Holds the current country. Its initial value seeds the ServiceHub, and setSession overwrites
     * it only after the hub has been updated.
     */
    private var session: Country = country

    /**
     * With no replay and no buffer, an error emitted while nobody collects is dropped. While
     * collectors exist, emit suspends until each one has taken the error.
     */
    private val errorFlow by lazy {
        MutableSharedFlow<RichNetworkingException>()
    }

    /**
     * Launching a coroutine per error keeps the hub's caller from suspending on slow collectors.
     * This field must stay declared above the service fields: they build the hub during
     * construction and pass onError to it, so a later declaration would hand the hub an
     * uninitialized value.
     */
    private val onError: (RichNetworkingException) -> Unit = { error: RichNetworkingException ->
        scope.launch {
            errorFlow.emit( error )
        }
    }

    /**
     * A null directory yields a null cache, which is passed as such to createHttpClient.
     */
    private val cache by lazy { cacheDirectory?.let { createCache( it ) } }

    private val gson by lazy { createGson() }

    private val okHttpClient by lazy { createHttpClient(
        cache,
        getLogLevel(),
    ) }

    private val retrofit by lazy { createRetrofit( okHttpClient, gson ) }

    /**
     * Built on first access, which happens in the service field initializers below, using whatever
     * session holds at that moment.
     */
    private val serviceGraph by lazy { createServiceGraph( session ) }

    /**
     * These fields copy references out of the hub once, at construction. setSession does not
     * reassign them, so the getters keep returning the same objects after a country change.
     */
    private val storeHourService: StoreHourService = serviceGraph.storeHourService

    private val flyerService = serviceGraph.flyerService

    private val mobileUserService = serviceGraph.mobileUserService

    private val assetsService = serviceGraph.assetsService

    private val addonService = serviceGraph.addonService

    private val flyerGibService = serviceGraph.flyerGibService

    private val storeService = serviceGraph.storeService

    private val searchFiltersService = serviceGraph.searchFiltersService

    private val byBrandsService = serviceGraph.searchByBrandsService

    private val dominationService = serviceGraph.dominationService

    private val carouselStoryService = serviceGraph.carouselStoryService

    private val trackingUrlService = serviceGraph.trackingUrlService

    private val sharedCategoryService = serviceGraph.sharedCategoryService

    private val sharedBrandService = serviceGraph.sharedBrandService

    private val retailerService = serviceGraph.retailerService

    private val categoryService = serviceGraph.categoryService

    private val gdprService = serviceGraph.gdprService

    private val publicationService = serviceGraph.publicationService

    private val flyerInsertService = serviceGraph.flyerInsertService

    private val productProductsService = serviceGraph.productProductsService

    private val productAttributesService = serviceGraph.productAttributesService

    private val productBrandsService = serviceGraph.productBrandsService

    private val productCategoriesService = serviceGraph.productCategoriesService

    private val appsFlyerService = serviceGraph.appsFlyerService

    private val splunkService = serviceGraph.splunkService

    /**
     * Returns the mutable flow itself rather than a read-only view, so holders can also emit into
     * it.
     */
    fun observeErrors(): MutableSharedFlow<RichNetworkingException> = errorFlow

    fun getSession(): Country = session

    fun getMobileUserService(): MobileUserService = mobileUserService

    override fun getSharedBrandService(): SharedBrandService = sharedBrandService

    override fun getAddonService(): AddonService2 = addonService

    override fun getCategoryService(): CategoryService = categoryService

    /**
     * Requests still running on the shared dispatcher are cancelled before the hub switches
     * country, so no call started for the old country finishes after the switch. Until
     * updateSession returns, getSession still reports the old country.
     */
    override fun setSession( country: Country ) {
        okHttpClient.dispatcher.cancelAll()
        serviceGraph.updateSession( country )
        session = country
    }

    override fun getByBrandsService(): ByBrandsService = byBrandsService

    override fun getSearchFiltersService(): SearchFiltersService = searchFiltersService

    override fun getAssetsService(): AssetsService = assetsService

    override fun getDominationService(): DominationService = dominationService

    override fun getCarouselStoryService(): CarouselStoryService = carouselStoryService

    override fun getStoreHourService(): StoreHourService = storeHourService

    override fun getProductBrandsService(): ProductBrandsService = productBrandsService

    override fun getGdprService(): GdprService = gdprService

    override fun getSplunkService(): SplunkService = splunkService

    override fun getRetailerService(): RetailerDataSource = retailerService

    override fun getSharedCategoryService(): SharedCategoryService = sharedCategoryService

    override fun getProductProductsService(): ProductProductsService = productProductsService

    override fun getFlyerService(): FlyerService = flyerService

    override fun getAppsFlyerService(): AppsFlyerService = appsFlyerService

    override fun getProductCategoriesService(): ProductCategoriesService = productCategoriesService

    override fun getTrackingUrlService(): TrackingUrlService = trackingUrlService

    override fun getStoreService(): StoreService = storeService

    override fun getProductAttributesService(): ProductAttributesService = productAttributesService

    override fun getPublicationService(): PublicationService2 = publicationService

    override fun getFlyerInsertService(): FlyerInsertService = flyerInsertService

    /**
     * Unlike the other getters, this reads the hub on every call instead of returning a reference
     * captured at construction.
     */
    override fun getPlacesService(): PlacesApi = serviceGraph.placesService

    override fun getFlyerGibService(): FlyerGibService2 = flyerGibService

    /**
     * Always NONE, so the interceptor logs no requests or responses.
     */
    private fun getLogLevel(): HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

    /**
     * Every service in the hub shares the single retrofit instance. The Splunk base URL is derived
     * from the environment each time a graph is created, and the other providers are the ones held
     * by the registry.
     */
    private fun createServiceGraph( country: Country ) = ServiceHub(
        retrofit = retrofit,
        apiConfig = melmerioApi,
        session = country, // Initial set
        networkSettings = coreConfig,
        requestConfig = resourceDataStore,
        sessionConfig = melmerioDataSource,
        publicationConfig = publicationDataSource,
        cacheConfig = publicationUrlProvider,
        placesConfig = defaultDataStore,
        dataSource = SplunkBaseURL( environment ),
        errorHandler = onError,
    )
}
