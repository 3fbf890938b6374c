/*
 * Implements NetworkClient on top of a NetworkingServiceRegistry: construction asks the registry
 * once for each service and keeps the result, so every service getter except getPlacesService
 * returns the same instance. Mobile-user calls go to a MobileUserRepository, which shares the MUID
 * stores with the two user-agent builders and reaches back into this class through lambdas for the
 * registry session and the MobileUserService. MUID lookups read the store for the session country
 * first and fall back to fetching the mobile user. Property initializers run top to bottom, so the
 * declaration order below is part of construction.
 */
package com.melretec.networking

import android.content.Context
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
import com.melretec.networking.service.mobileuser.MobileUserDataSource
import com.melretec.networking.service.mobileuser.MobileUserRepository
import com.melretec.networking.service.mobileuser.MobileUserService
import com.melretec.networking.service.mobileuser.request.MobileUserCreateRequest
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserUpdateRequest
import com.melretec.networking.service.mobileuser.request.SavedSearchesRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.userInfo.MigratingMuidStore
import com.melretec.networking.service.mobileuser.userInfo.MuidPreferenceStore
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.MuidMigrationImpl
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.UserIdMigrationPrefs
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
import com.melretec.networkingcore.AppInfo
import com.melretec.networkingcore.DeviceInfo
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.publication.PublicationDataSource
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.useragent.ExtendedUserAgent
import com.melretec.networkingcore.useragent.UserInfoUserAgent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class NetworkingServiceImpl(
    country: Country,
    environment: Environment,
    apiEndpoint: ApiEndpoint,
    environmentInfo: EnvironmentInfo,
    publicationDataSource: PublicationDataSource,
    appInfo: AppInfo,
    deviceInfo: DeviceInfo,
    cacheDir: File?,
    context: Context,
    mobileUserDataSource: MobileUserDataSource,
    scope: CoroutineScope,
) : NetworkClient {
    /**
     * One preference store instance is passed both to MigratingMuidStore and to
     * MobileUserRepository below.
     */
    private val userInfoRepository = MuidPreferenceStore(context)
    private val userInfoStorage = MigratingMuidStore(context, userInfoRepository)
    private val marketplaceMigration = MuidMigrationImpl(UserIdMigrationPrefs(context))

    /**
     * The lambdas are evaluated only when the repository calls them; networkingModule and
     * mobileUser are assigned further down, so reading them eagerly here would see null. Any call
     * into the repository from an initializer placed above those fields would hit the same
     * problem.
     */
    private val mobileUserService = MobileUserRepository(
        userInfoRepository,
        userInfoStorage,
        mobileUserDataSource,
        { networkingModule.getSession() },
        { getMobileUser() },
        marketplaceMigration
    )

    /**
     * This agent goes to the registry, and its first use is the registry initializer below.
     */
    private val userAgentLazy: Lazy<ExtendedUserAgent> =
        lazy { ExtendedUserAgent(appInfo, deviceInfo, userInfoStorage) }

    /**
     * Used only by buildUserAgent, so it is built on the first buildUserAgent call.
     */
    private val userAgentInfoLazy: Lazy<UserInfoUserAgent> =
        lazy { UserInfoUserAgent(appInfo, deviceInfo, userInfoStorage) }

    /**
     * Must stay below userAgentLazy, because this initializer calls getUserAgent(), and a Lazy
     * field declared later would still be null at this point and throw. Nothing in this class
     * reassigns it, so the services cached below always come from this registry.
     */
    private var networkingModule: NetworkingServiceRegistry = NetworkingServiceRegistry(
        getUserAgent(),
        apiEndpoint,
        environmentInfo,
        publicationDataSource,
        country,
        environment,
        context,
        cacheDirectory = cacheDir,
        scope = scope,
    )
    /**
     * Each service is fetched once here and cached for the getters below, so these fields must
     * come after networkingModule, and later registry state changes do not replace them.
     */
    private val storeHourService: StoreHourService = networkingModule.getStoreHourService()
    private val flyerService: FlyerService = networkingModule.getFlyerService()
    private val mobileUser: MobileUserService = networkingModule.getMobileUserService()
    private val storeService: StoreService = networkingModule.getStoreService()
    private val assetsService: AssetsService = networkingModule.getAssetsService()
    private val addonService: AddonService2 = networkingModule.getAddonService()
    private val flyerGibService: FlyerGibService2 = networkingModule.getFlyerGibService()
    private val dominationService: DominationService = networkingModule.getDominationService()
    private val searchFilterService: SearchFiltersService = networkingModule.getSearchFiltersService()
    private val carouselStoryService: CarouselStoryService = networkingModule.getCarouselStoryService()
    private val searchFiltersByBrandsService: ByBrandsService = networkingModule.getByBrandsService()
    private val trackingUrlService: TrackingUrlService = networkingModule.getTrackingUrlService()
    private val sharedCategoryService: SharedCategoryService =
        networkingModule.getSharedCategoryService()
    private val sharedBrandService: SharedBrandService = networkingModule.getSharedBrandService()
    private val retailerService: RetailerDataSource = networkingModule.getRetailerService()
    private val categoryService: CategoryService = networkingModule.getCategoryService()
    private val gdprService = networkingModule.getGdprService()
    private val publicationService: PublicationService2 = networkingModule.getPublicationService()
    private val flyerInsertService: FlyerInsertService = networkingModule.getFlyerInsertService()
    private val productProductsService: ProductProductsService =
        networkingModule.getProductProductsService()
    private val productAttributesService: ProductAttributesService =
        networkingModule.getProductAttributesService()
    private val productBrandsService: ProductBrandsService =
        networkingModule.getProductBrandsService()
    private val productCategoriesService: ProductCategoriesService =
        networkingModule.getProductCategoriesService()
    private val appsFlyerService: AppsFlyerService = networkingModule.getAppsFlyerService()
    private val splunkService: SplunkService = networkingModule.getSplunkService()

    /**
     * The first call happens in the networkingModule initializer, and that call builds the
     * ExtendedUserAgent.
     */
    private fun getUserAgent() = userAgentLazy.value

    private fun getUserAgentInfo() = userAgentInfoLazy.value

    override fun getProductCategoriesService(): ProductCategoriesService = productCategoriesService

    override fun getTrackingUrlService(): TrackingUrlService = trackingUrlService

    override fun getStoreService(): StoreService = storeService

    override fun getProductAttributesService(): ProductAttributesService = productAttributesService

    override fun getPublicationService(): PublicationService2 = publicationService

    /**
     * Keys the MUID store by the registry's current session, so the answer follows the last
     * setSession call; it does not go through mobileUserService.
     */
    override fun getMuid(): String? {
        return getCurrentMuid(networkingModule.getSession())
    }

    override fun getFlyerInsertService(): FlyerInsertService = flyerInsertService

    /**
     * This is the only service getter that asks the registry on each call instead of returning a
     * cached field.
     */
    override fun getPlacesService(): PlacesApi = networkingModule.getPlacesService()

    /**
     * Errors come straight from the registry as a Flow, and this class adds no handling of its
     * own.
     */
    override fun observeErrors(): Flow<RichNetworkingException> =
        networkingModule.observeErrors()

    override fun getFlyerGibService(): FlyerGibService2 = flyerGibService

    /**
     * Not an override; MobileUserRepository also reaches it through the lambda passed at
     * construction.
     */
    fun getMobileUser(): MobileUserService {
        return mobileUser
    }

    /**
     * Not an override; fetchMuid uses it when the MUID store has nothing for the session country.
     */
    suspend fun fetchMobileUser(): MobileUserDTO {
        return mobileUserService.fetchMobileUser()
    }

    /**
     * Reads the migrating store for the given country, regardless of the current session.
     */
    override fun getCurrentMuid(country: Country): String? {
        return userInfoStorage.getMuid(country)
    }

    /**
     * Uses UserInfoUserAgent, not the ExtendedUserAgent given to the registry, and the first call
     * builds it.
     */
    override fun buildUserAgent(country: Country?): String {
        return getUserAgentInfo().buildUserAgent(country)
    }

    override fun getSharedBrandService(): SharedBrandService = sharedBrandService

    /**
     * The country is passed explicitly to the repository here instead of being taken from the
     * session.
     */
    override suspend fun requestMobileUser(
        country: Country,
        request: MobileUserRequest
    ): MobileUserDTO {
        return mobileUserService.requestMobileUser(country, request)
    }

    /**
     * If the store holds a MUID for the session country, it is returned with no fetch; if it holds
     * none, the mobile user is fetched and its muid is returned. Any throwable from the lookup or
     * the fetch yields null, so callers cannot tell a missing MUID from a failed request.
     */
    override suspend fun fetchMuid(): String? {
        return try {
            getMuid() ?: fetchMobileUser().muid
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Delegates unchanged, so errors from the repository propagate, unlike in fetchMuid.
     */
    override suspend fun fetchMobileUserDetails(country: Country): MobileUserDTO {
        return mobileUserService.fetchMobileUserDetails(country)
    }

    override fun getAddonService(): AddonService2 = addonService

    override fun getCategoryService(): CategoryService = categoryService

    /**
     * Changes the session read by getMuid and by the repository's session lambda; the cached
     * services are not fetched again.
     */
    override fun setSession(country: Country) {
        networkingModule.setSession(country)
    }

    override fun getByBrandsService(): ByBrandsService = searchFiltersByBrandsService

    override fun getSearchFiltersService(): SearchFiltersService = searchFilterService

    /**
     * Delegates unchanged; unlike the other write calls, this request takes no country argument.
     */
    override suspend fun createMobileUser(request: MobileUserCreateRequest): MobileUserDTO {
        return mobileUserService.createMobileUser(request)
    }

    override fun getAssetsService(): AssetsService = assetsService

    override fun getDominationService(): DominationService = dominationService

    override fun getCarouselStoryService(): CarouselStoryService = carouselStoryService

    override fun getStoreHourService(): StoreHourService = storeHourService

    override fun getProductBrandsService(): ProductBrandsService = productBrandsService

    override fun getGdprService(): GdprService = gdprService

    override fun getSplunkService(): SplunkService = splunkService

    override suspend fun fetchMobileUserByCountry(country: Country): MobileUserDTO {
        return mobileUserService.fetchMobileUserByCountry(country)
    }

    override fun getRetailerService(): RetailerDataSource = retailerService

    override fun getSharedCategoryService(): SharedCategoryService = sharedCategoryService

    /**
     * Both update calls pass the country and request through unchanged and return the repository's
     * MobileUserDTO.
     */
    override suspend fun updateMobileUser(
        country: Country,
        request: MobileUserUpdateRequest
    ): MobileUserDTO {
        return mobileUserService.updateMobileUser(country, request)
    }

    override suspend fun updateSavedSearches(country: Country, request: SavedSearchesRequest): MobileUserDTO =
        mobileUserService.updateSavedSearches(country, request)

    /**
     * These last getters only return fields set during construction, so they never touch the
     * registry.
     */
    override fun getProductProductsService(): ProductProductsService = productProductsService

    override fun getFlyerService(): FlyerService = flyerService

    override fun getAppsFlyerService(): AppsFlyerService = appsFlyerService
}
