/*
 * Builds one HTTP stack (an optional disk cache, an OkHttp client, Gson and Retrofit) and hands
 * it, with the credential, URL and key providers, to a DaoFactoryImpl, then exposes that factory's
 * service DAOs through the DaoFactory interface. Construction runs top to bottom: the lazy holders
 * are declared first, and building daoFactory reads retrofit, which in turn builds the client, the
 * cache and Gson. Most DAOs are fetched from daoFactory while the object is built, but
 * flyerInsertServiceDao waits until its first read. A country change cancels every call on the
 * shared client before it reaches daoFactory. The error dispatcher given to daoFactory is also the
 * source of the exception observable.
 */
package com.melretec.networking

import android.content.Context
import com.google.gson.Gson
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
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.NetworkErrorDispatcherImpl
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildCache
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClient
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.data.BaseURL
import com.melretec.networkingcore.data.PublicationBaseURL
import com.melretec.networkingcore.data.SplunkBaseURL
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.publication.PublicationKeyProvider
import com.melretec.networkingcore.service.rx.NetworkingExceptionObservable
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import io.reactivex.Observable
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class Networking
@JvmOverloads constructor(
    val userAgentProvider: UserAgentProvider,
    val userAndPasswordProvider: ApiUserAndPasswordProvider,
    val apiKeyProvider: ApiKeyProvider,
    val publicationKeyProvider: PublicationKeyProvider,
    initialCountry: Country,
    val environment: Environment,
    val applicationContext: Context,
    val apiBaseUrlProvider: ApiBaseUrlProvider = BaseURL(applicationContext),
    val publicationBaseUrlProvider: ApiBaseUrlProvider = PublicationBaseURL(environment),
    cacheDir: File? = null
) : DaoFactory {

    // The same instance goes to daoFactory and to every observable returned by
    // getNetworkingExceptionObservable.
    private val networkErrorDispatcher = NetworkErrorDispatcherImpl()

    // Starts as initialCountry and is written in updateCountry only after daoFactory has switched;
    // nothing in this class reads it.
    var currentCountry = initialCountry

    private val cacheLazy: Lazy<Cache?> = lazy(CacheFactory(cacheDir))
    private val cache get() = cacheLazy.value

    // loggingLevel is a getter with no backing field, so reading it here works even though it is
    // declared further down; it always passes Level.NONE.
    private val okHttpClientLazy = lazy {
        buildOkHttpClient(cache, loggingLevel)
    }
    private val okHttpClient get() = okHttpClientLazy.value

    private val gsonLazy: Lazy<Gson> = lazy(GsonFactory)
    private val gson get() = gsonLazy.value

    private val retrofitLazy = lazy { buildRetrofitInstance(okHttpClient, gson) }
    private val retrofit get() = retrofitLazy.value

    // Reading retrofit here resolves retrofitLazy, okHttpClientLazy, gsonLazy and cacheLazy during
    // construction, so those holders must stay declared above this line, or they would still be
    // null when read. The Splunk base URL is always derived from environment and cannot be set
    // through the constructor.
    private val daoFactory: DaoFactory = DaoFactoryImpl(
        retrofit,
        userAndPasswordProvider,
        initialCountry,
        userAgentProvider,
        apiBaseUrlProvider,
        publicationBaseUrlProvider,
        apiKeyProvider,
        publicationKeyProvider,
        SplunkBaseURL(environment),
        networkErrorDispatcher
    )

    private val loggingLevel: HttpLoggingInterceptor.Level get() = HttpLoggingInterceptor.Level.NONE

    override fun updateCountry(country: Country) {
        // Cancels every queued and running call on the shared client before the switch, so calls
        // made for the old country do not run on. The client itself stays in use.
        okHttpClient.dispatcher.cancelAll()
        daoFactory.updateCountry(country)
        this.currentCountry = country
    }

    // Each call returns a new observable over the same dispatcher, so every subscriber sees the
    // same dispatcher's errors.
    fun getNetworkingExceptionObservable(): Observable<RichNetworkingException> =
        NetworkingExceptionObservable(networkErrorDispatcher)

    // lazyOf wraps a value that is already computed, so this DAO is fetched from daoFactory while
    // the object is built. Because this line comes after daoFactory, that property is already set.
    // The same holds for every lazyOf holder below.
    private val assetsDaoLazy = lazyOf(daoFactory.assetsDao)
    override val assetsDao
        get() = assetsDaoLazy.value

    private val categoryDaoLazy = lazyOf(daoFactory.categoryDao)
    override val categoryDao
        get() = categoryDaoLazy.value

    private val flyerDaoLazy = lazyOf(daoFactory.flyerDao)
    override val flyerDao
        get() = flyerDaoLazy.value

    private val flyerGibDaoLazy = lazyOf(daoFactory.flyerGibDao)
    override val flyerGibDao
        get() = flyerGibDaoLazy.value

    // Unlike the other holders, lazy defers the lookup of flyerInsertServiceDao until its first
    // read and then keeps that instance.
    private val flyerInsertDaoLazy = lazy { daoFactory.flyerInsertServiceDao }
    override val flyerInsertServiceDao
        get() = flyerInsertDaoLazy.value

    private val locationDaoLazy = lazyOf(daoFactory.locationDao)
    override val locationDao
        get() = locationDaoLazy.value

    private val mobileUserDaoLazy = lazyOf(daoFactory.mobileUserDao)
    override val mobileUserDao
        get() = mobileUserDaoLazy.value

    private val productAttributesDaoLazy = lazyOf(daoFactory.productAttributesDao)
    override val productAttributesDao
        get() = productAttributesDaoLazy.value

    private val productBrandDaoLazy = lazyOf(daoFactory.productBrandDao)
    override val productBrandDao
        get() = productBrandDaoLazy.value

    private val productCategoryDaoLazy = lazyOf(daoFactory.productCategoryDao)
    override val productCategoryDao
        get() = productCategoryDaoLazy.value

    private val productProductsDaoLazy = lazyOf(daoFactory.productProductsDao)
    override val productProductsDao
        get() = productProductsDaoLazy.value

    private val publicationDaoLazy = lazyOf(daoFactory.publicationDao)
    override val publicationDao
        get() = publicationDaoLazy.value

    private val retailerDaoLazy = lazyOf(daoFactory.retailerDao)
    override val retailerDao
        get() = retailerDaoLazy.value

    private val splunkDaoLazy = lazyOf(daoFactory.splunkDao)
    override val splunkDao
        get() = splunkDaoLazy.value

    private val storeDaoLazy = lazyOf(daoFactory.storeDao)
    override val storeDao
        get() = storeDaoLazy.value

    private val storeHourDaoLazy = lazyOf(daoFactory.storeHourDao)
    override val storeHourDao
        get() = storeHourDaoLazy.value

    // Used as the initializer for gsonLazy, so buildGson runs once per Networking, on the first
    // read of gson.
    private object GsonFactory : () -> Gson {
        override fun invoke() = buildGson()
    }

    // No cache directory means no HTTP cache
    private class CacheFactory(private val cacheDir: File?) : () -> Cache? {
        override fun invoke() = cacheDir?.let { buildCache(it) }
    }

}
