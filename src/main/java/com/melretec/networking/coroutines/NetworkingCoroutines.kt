/*
 * Builds one networking stack and hands out coroutine-based service DAOs through the
 * DaoFactoryCoroutines interface. The chain runs from an optional disk cache to an OkHttp client,
 * then with Gson to Retrofit, then with the credential, key, user-agent and base-URL providers to
 * a DaoFactoryCoroutinesImpl. Each link is held in a Lazy, but the DAO fields near the end read
 * daoFactory.value during construction, so the whole chain is built before the constructor
 * returns. Errors reported by the factory travel through exceptionHandler into a shared flow that
 * callers collect. Country changes go through updateCountry, which cancels outstanding HTTP calls
 * before passing the new country on.
 */
package com.melretec.networking.coroutines

import android.content.Context
import com.google.gson.Gson
import com.melretec.core.Country
import com.melretec.networking.coroutines.core.DaoFactoryCoroutines
import com.melretec.networking.coroutines.core.DaoFactoryCoroutinesImpl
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
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildCache
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClientCoroutinesNetworking
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.data.BaseURL
import com.melretec.networkingcore.data.PublicationBaseURL
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.publication.PublicationKeyProvider
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The base-URL defaults are evaluated from earlier parameters: apiBaseUrlProvider from
 * applicationContext and publicationBaseUrlProvider from environment. coroutinesScope is used only
 * to launch emits in exceptionHandler, so once that scope is cancelled, reported errors are no
 * longer emitted.
 */
class NetworkingCoroutines(
    val userAgentProvider: UserAgentProvider,
    val userAndPasswordProvider: ApiUserAndPasswordProvider,
    val apiKeyProvider: ApiKeyProvider,
    val publicationKeyProvider: PublicationKeyProvider,
    initialCountry: Country,
    val environment: Environment,
    val applicationContext: Context,
    val apiBaseUrlProvider: ApiBaseUrlProvider = BaseURL(applicationContext),
    private val publicationBaseUrlProvider: ApiBaseUrlProvider = PublicationBaseURL(environment),
    cacheDir: File? = null,
    coroutinesScope: CoroutineScope
) : DaoFactoryCoroutines {

    /**
     * Starts as initialCountry, which is also given to the factory. Only updateCountry keeps the
     * two in step; assigning this property directly changes neither the factory nor any running
     * calls.
     */
    @get:JvmName("getCurrentCountry")
    var currentCountry: Country = initialCountry

    /**
     * Created with default settings, so there is no replay and no extra buffer. An emit with no
     * active collectors returns at once and the exception is lost; with collectors, it suspends
     * until each has taken the value.
     */
    private val networkingExceptionFlow: Lazy<MutableSharedFlow<RichNetworkingException>> =
        lazy {
            MutableSharedFlow<RichNetworkingException>()
        }

    /**
     * Passed to the factory as callbackError. Each report launches its own coroutine because emit
     * suspends while this callback is a plain function, so several exceptions can be emitted
     * concurrently with no guaranteed order.
     */
    private val exceptionHandler: (RichNetworkingException) -> Unit = { networkResponse ->
        coroutinesScope.launch {
            getNetworkingExceptionFlow().emit(networkResponse)
        }
    }

    /**
     * Holds null when no cacheDir was given, and that null is passed straight to the client
     * builder.
     */
    private val cache : Lazy<Cache?> = lazy {
        cacheDir?.let { buildCache(cacheDir = it) }
    }

    /**
     * This instance is also handed to Retrofit, so calls made through Retrofit run on this
     * client's dispatcher, which is what updateCountry cancels.
     */
    private val okHttpClient : Lazy<OkHttpClient> = lazy {
        buildOkHttpClientCoroutinesNetworking(
            cache = cache.value,
            logLevel = loggingLevel,
        )
    }
    private val gson : Lazy<Gson> = lazy {
        buildGson()
    }

    /**
     * The only consumer of okHttpClient and gson in this class, built once when the factory first
     * needs it.
     */
    private val retrofit : Lazy<Retrofit> = lazy {
        buildRetrofitInstance(
            okHttpClient = okHttpClient.value,
            gson = gson.value
        )
    }

    /**
     * This and every Lazy above must stay declared before the DAO fields. Kotlin initializes
     * properties in declaration order, and those fields read daoFactory.value during construction,
     * so moving a Lazy or exceptionHandler below them would leave it unset when read.
     */
    private val daoFactory : Lazy<DaoFactoryCoroutinesImpl> = lazy {
        DaoFactoryCoroutinesImpl(
            retrofit = retrofit.value,
            userAndPasswordProvider = userAndPasswordProvider,
            initialCountry = initialCountry,
            userAgentProvider = userAgentProvider,
            apiBaseUrlProvider = apiBaseUrlProvider,
            apiKeyProvider = apiKeyProvider,
            publicationKeyProvider = publicationKeyProvider,
            publicationBaseUrlProvider = publicationBaseUrlProvider,
            callbackError = exceptionHandler
        )
    }

    /**
     * A getter with no backing field, so it yields a value even though okHttpClient's initializer
     * reads it before this declaration; it is always NONE, so the logging interceptor level is set
     * to produce no output.
     */
    private val loggingLevel
        get() = HttpLoggingInterceptor.Level.NONE

    /**
     * Cancels every call queued on or running in the shared dispatcher first, so requests made for
     * the old country cannot complete after the switch. The factory is told next and
     * currentCountry is updated last. The DAO fields below are not rebuilt; they keep the
     * instances taken at construction.
     */
    override fun updateCountry(country: Country) {
        okHttpClient.value.dispatcher.cancelAll()
        daoFactory.value.updateCountry(country)
        this.currentCountry = country
    }

    /**
     * Forces the lazy flow on first call; being internal, it lets other code in the module reach
     * the instance the handler emits into.
     */
    internal fun getNetworkingExceptionFlow() : MutableSharedFlow<RichNetworkingException> {
        return this.networkingExceptionFlow.value
    }

    /**
     * Returns that same flow for collectors; its type is mutable, so holders can emit into it too.
     */
    val networkingExceptionCoroutines: MutableSharedFlow<RichNetworkingException>
        get() = getNetworkingExceptionFlow()

    /**
     * Each private DAO field reads the factory once during construction and keeps that instance
     * for this object's lifetime.
     */
    private val storeHourServiceDao: StoreHourServiceDao =
        daoFactory.value.storeHourServiceCoroutinesDao

    private val flyerServiceDao: FlyerServiceDao =
        daoFactory.value.flyerServiceCoroutinesDao

    private val mobileUserDao: MobileUserServiceDao =
        daoFactory.value.mobileUserCoroutinesDao

    /**
     * These overrides take the factory's instance directly instead of using a private field and
     * getter pair, but they behave the same way, fetched once at construction.
     */
    override val searchFiltersServiceDao: SearchFiltersServiceDao =
        daoFactory.value.searchFiltersServiceDao

    override val searchFiltersServiceByBrandsDao: SearchFiltersServiceByBrandsDao =
        daoFactory.value.searchFiltersServiceByBrandsDao

    override val dominationServiceDao: DominationServiceDao =
        daoFactory.value.dominationServiceDao

    private val assetsServiceDao: AssetsServiceDao =
        daoFactory.value.assetsServiceCoroutinesDao

    private val addonServiceDao: AddonServiceDao =
        daoFactory.value.addonServiceCoroutinesDao
    private val flyerGibServiceDao: FlyerGibServiceDao =
        daoFactory.value.flyerGibServiceCoroutinesDao

    private val storeServiceDao: StoreServiceDaoCoroutines =
        daoFactory.value.storeServiceCoroutinesDao

    override val carouselStoryServiceDao: CarouselStoryServiceDaoCoroutines =
        daoFactory.value.carouselStoryServiceDao

    override val trackingUrlDao: TrackingUrlServiceDao =
        daoFactory.value.trackingUrlDao

    override val sharedCategoryServiceDao: SharedCategoryServiceDao =
        daoFactory.value.sharedCategoryServiceDao

    override val sharedBrandServiceDao: SharedBrandServiceDao =
        daoFactory.value.sharedBrandServiceDao

    private val retailerServiceDao: RetailerServiceDao =
        daoFactory.value.retailerServiceCoroutinesDao

    private val categoryServiceDao: CategoryServiceDao =
        daoFactory.value.categoryServiceCoroutinesDao

    private val privacyPolicyServiceDao: PrivacyPolicyServiceDao =
        daoFactory.value.privacyPolicyServiceCoroutinesDao

    private val publicationServiceDao: PublicationServiceDao =
        daoFactory.value.publicationServiceCoroutinesDao

    private val flyerInsertServiceDao: FlyerInsertServiceDao =
        daoFactory.value.flyerInsertServiceDaoCoroutines

    private val productProductServiceDao: ProductProductServiceDao =
        daoFactory.value.productProductServiceDaoCoroutines

    private val productAttributesServiceDao: ProductAttributesServiceDao =
        daoFactory.value.productAttributesServiceDaoCoroutines

    private val productBrandsServiceDao: ProductBrandsServiceDao =
        daoFactory.value.productBrandsServiceDaoCoroutines

    private val productCategoriesServiceDao: ProductCategoriesServiceDao =
        daoFactory.value.productCategoriesServiceDaoCoroutines

    private val appsFlyerServiceDao: AppsFlyerServiceDao =
        daoFactory.value.appsFlyerServiceCoroutinesDao

    /**
     * Each override getter returns its cached field, so repeated reads give the same DAO and never
     * go back to the factory.
     */
    override val storeHourServiceCoroutinesDao: StoreHourServiceDao
        get() = storeHourServiceDao
    override val flyerServiceCoroutinesDao: FlyerServiceDao
        get() = flyerServiceDao
    override val mobileUserCoroutinesDao: MobileUserServiceDao
        get() = mobileUserDao
    override val assetsServiceCoroutinesDao: AssetsServiceDao
        get() = assetsServiceDao
    override val addonServiceCoroutinesDao: AddonServiceDao
        get() = addonServiceDao

    override val flyerGibServiceCoroutinesDao: FlyerGibServiceDao
        get() = flyerGibServiceDao
    override val storeServiceCoroutinesDao: StoreServiceDaoCoroutines
        get() = storeServiceDao
    override val retailerServiceCoroutinesDao: RetailerServiceDao
        get() = retailerServiceDao

    override val categoryServiceCoroutinesDao: CategoryServiceDao
        get() = categoryServiceDao
    override val privacyPolicyServiceCoroutinesDao: PrivacyPolicyServiceDao
        get() = privacyPolicyServiceDao
    override val publicationServiceCoroutinesDao: PublicationServiceDao
        get() = publicationServiceDao
    override val flyerInsertServiceDaoCoroutines: FlyerInsertServiceDao
        get() = flyerInsertServiceDao

    override val productProductServiceDaoCoroutines: ProductProductServiceDao
        get() = productProductServiceDao

    override val productAttributesServiceDaoCoroutines: ProductAttributesServiceDao
        get() = productAttributesServiceDao

    override val productBrandsServiceDaoCoroutines: ProductBrandsServiceDao
        get() = productBrandsServiceDao

    override val productCategoriesServiceDaoCoroutines: ProductCategoriesServiceDao
        get() = productCategoriesServiceDao

    /**
     * Like the others, returns the instance read from the factory's appsFlyerServiceCoroutinesDao
     * when this object was constructed.
     */
    override val appsFlyerServiceCoroutinesDao: AppsFlyerServiceDao
        get() = appsFlyerServiceDao
}
