package com.melmerio.engage

import android.content.Context
import android.webkit.WebChromeClient

import com.melmerio.sdk.advertising.AdvertisingManager

import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppModule2 {

    /**
     * Factories build a new instance on each lookup, while singles share one instance for the
     * whole container.
     */
    fun createModule() = module {
        factory {
            val environment = get<EngageEnvironment>()
            // Requests go through the OkHttp client registered for AdForm, against the environment's base URL
            val retrofit = Retrofit.Builder()
                .client(get<OkHttpClient>(named("AdForm")))
                .baseUrl(adFormEndpoint(environment).baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // This is a factory, so each lookup builds a new Retrofit and handler; the handler is
            // given Dispatchers.IO.
            AdFormRequestHandler(retrofit, get(), get(), Dispatchers.IO)
        }
        // Every web view built by the loader writes its callback into the one shared
        // CallbackHolder.
        single<AdvertisingManager> {
            val callbackHolder = get<CallbackHolder>()
            AdManager(
                endpoint = get(),
                context = get(),
                logger = get(),
                loader = { callback -> createLoader(callbackHolder, this, callback) },
                videoEvents = get(),
                client = get(),
                listener = get(),
                video = get(),
                omid = get()
            )
        }
        // Singleton so the loader and every AdWebViewClient share one holder; until a loader runs,
        // the callback is null.
        single { CallbackHolder(null) }
        single { AdEventsListenerHolder(null) }
        factory {
            val callbackHolder = get<CallbackHolder>()
            AdWebViewClient(
                logger = get(),
                callback = { getCallback(callbackHolder) },
                tracker = get(),
                deeplinks = get(),
                toast = { message -> showMessage(context = get(), message = message) }
            )
        }
        factory<WebChromeClient> { LoggingWebChromeClient(logger = get()) }
        factory { ViewabilityTracker() }
        factory { DeepLinkHandler(logger = get(), repo = get()) }
        factory { ExternalIntentRepo(logger = get()) }
        single { AdEventsTracker() }
        factory { AdFormRequestFactory(
            context = get(),
            logger = get(),
            connection = get(),
            clock = get(),
            scheduler = get()
        ) }
        single { VideoEventListenerHolder() }
        // The ConfigStore singleton is also exposed as ConfigHolder
        single<ConfigHolder> { get<ConfigStore>() }
        // Single, so resolving ConfigStore or ConfigHolder gives the same instance.
        single { ConfigStore(logger = get()) }
        factory { CacheReader(logger = get(), holder = get()) }
        factory { MraidPropertyTracker(context = get(), logger = get()) }
        single { DownloadTracker(context = get(), logger = get()) }
    }

    // Remembers the callback so that web view clients created later can reach it
    private fun createLoader(callbackHolder: CallbackHolder, scope: Scope, callback: LoadCallback2): AdWebView {
        // Stored before the web view is built, so clients created for it find this callback.
        callbackHolder.loadCallback = callback
        return AdWebView(context = scope.get(), logger = scope.get())
    }

    private fun getCallback(callbackHolder: CallbackHolder) = callbackHolder.loadCallback

    /**
     * The message is handed to AndroidUtils.openUrl as the URL to open.
     */
    private fun showMessage(context: Context, message: String) {
        AndroidUtils.openUrl(context, message)
    }
}
