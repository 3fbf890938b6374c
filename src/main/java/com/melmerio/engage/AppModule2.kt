/*
 * Registers the Koin definitions for the ad stack: singletons for the ad manager, both holders,
 * the event tracker and the OMID session manager, and factories for everything else. The single
 * CallbackHolder links AdManager to AdWebViewClient. The loader lambda stores each load callback
 * there. Each web view client reads it through a provider lambda only when that lambda runs, so it
 * sees the callback stored last, or null before any load.
 */
package com.melmerio.engage

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.melmerio.sdk.advertising.AdvertisingManager

import kotlinx.coroutines.Dispatchers

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AppModule2 {

    fun createModule() = module {
        factory {
            // Requests go through the Retrofit registered for AdForm, against its base URL. This is a
            // factory, so each lookup builds a new handler; the handler is given Dispatchers.IO.
            EngageServices(get(named("AdForm")), get(), get(), Dispatchers.IO)
        }
        single<AdvertisingManager> {
            val callbackHolder = get<CallbackHolder>()
            AdManager(
                get(),
                get(),
                get(),
                { callback -> createLoader(callbackHolder, this, callback) },
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Starts empty, and each createLoader call replaces the callback, so a later load
        // overrides the one an earlier load stored.
        single { CallbackHolder(null) }
        single { AdEventsListenerHolder(null) }
        factory<WebViewClient> {
            val callbackHolder = get<CallbackHolder>()
            // The override callback's message is opened as a URL with the Context resolved from
            // Koin.
            AdWebViewClient(
                logger = get(),
                loadListenerProvider = { getCallback(callbackHolder) },
                assetProvider = get(),
                urlHandler = get(),
                urlOverrideCallback = { message -> showMessage(context = get(), message = message) }
            )
        }
        factory<WebChromeClient> { LoggingWebChromeClient(get()) }
        factory { ViewState(get()) }
        factory { DeepLinkHandler(get(), get()) }
        factory { CommandFactory(get()) }
        single { AdEventsTracker() }
        // The advertising id is fetched only when the lambda runs, not when the factory is built.
        factory { AdFormRequestFactory(get(), get(), get(), get(), { loadAdvertisingId(get()) }) }
        factory { MraidPropertyTracker(context = get(), logger = get()) }
        factory { PropertyChangeTracker(get()) }
        single { OmidSessionManager(get(), get()) }
    }

    // Remembers the callback so that web view clients created later can reach it
    private fun createLoader(callbackHolder: CallbackHolder, scope: Scope, callback: LoadCallback2): AdWebView {
        // This must run before the web view client asks for its listener, or getCallback returns
        // an older callback or null.
        callbackHolder.loadCallback = callback
        return AdWebView(scope.get(), scope.get(), scope.get())
    }

    private fun getCallback(callbackHolder: CallbackHolder) = callbackHolder.loadCallback

    /** The advertising id and its limit-ad-tracking flag, null when the device gives none. */
    private fun loadAdvertisingId(provider: AdvertisingIdProvider): Pair<String, Boolean>? = try {
        (provider.fetchAdvertisingId() as? ValidAdvertisingId)?.let { it.advertisingId to it.isLimitAdTrackingEnabled }
    } catch (exception: Exception) {
        // Exceptions from the provider are treated the same as a missing id.
        null
    }

    private fun showMessage(context: Context, message: String) {
        AndroidUtils.openUrl(context, message)
    }
}
