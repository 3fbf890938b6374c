/*
 * Declares the networking Koin definitions: a default Retrofit and OkHttpClient pair, a second
 * pair under the qualifier "AdForm", and the interceptors and API objects they use. Every
 * definition is a lazy single except the base URL provider, which is a factory, so each object is
 * built on its first lookup. The default client runs the logging, Chucker and error-response
 * interceptors in that order. The "AdForm" client puts error handling before Chucker and adds a
 * User-Agent header value read from a WebView.
 */
package com.melmerio.engage

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import com.melmerio.logstreamer.entity.Tree
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModules {

fun createEngageModule() = module(createdAtStart = false) {
    registerNetworkDefinitions(this)
}

fun registerNetworkDefinitions(module: Module) {
    module.apply {
        single(createdAtStart = false) { createDeviceDataStore(this, it) }
        single(createdAtStart = false) { createHttpLoggingInterceptor(this, it) }
        single(createdAtStart = false) { createErrorResponseInterceptor(this, it) }
        single(createdAtStart = false) { createEngageRemoteApi(this, it) }
        factory { createApiBaseUrlProvider(this, it) }
        single(createdAtStart = false) { createApiRetrofit(this, it) }
        single(
            named("AdForm"),
            createdAtStart = false
        ) { createAdFormRetrofit(this, it) }
        single(createdAtStart = false) { createChuckerInterceptor(this, it) }
        single(createdAtStart = false) { createBaseHttpClient(this, it) }
        single(
            named("AdForm"),
            createdAtStart = false
        ) { createAdFormHttpClient(this, it) }
    }
}

internal fun createDeviceDataStore(scope: Scope, parameters: ParametersHolder) = DeviceInfoCollector(
    scope.get(),
    scope.get(),
    SdkVersionInfo(),
    scope.get()
)

/**
 * Both trees are resolved with "Network/Engage" passed as their parameter, and each message goes
 * through logToTrees. BODY level logs the headers and the full bodies of requests and responses.
 */
fun createHttpLoggingInterceptor(scope: Scope, parameters: ParametersHolder): HttpLoggingInterceptor {
    val streamDebugLogger = scope.get<Tree>(
        named("streamTreeFixTag")
    ) { parametersOf("Network/Engage") }
    val debugLogger = scope.get<Tree>(
        named("debugTreeFixTag")
    ) { parametersOf("Network/Engage") }
    return HttpLoggingInterceptor { message: String ->
        logToTrees(streamDebugLogger, debugLogger, message)
    }.apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
}

private fun logToTrees(streamDebugLogger: Tree, debugLogger: Tree, message: String) {
    streamDebugLogger.d(message)
}

/**
 * The lambda serializes a map to JSON with a new Gson instance on each call.
 */
fun createErrorResponseInterceptor(scope: Scope, parameters: ParametersHolder) = ErrorResponseInterceptor(
    scope.get(),
    { map: Map<*, *> -> Gson().toJson(map) },
    scope.get()
)

internal fun createEngageRemoteApi(scope: Scope, parameters: ParametersHolder) = EngageRemoteApi(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get()
)

fun createApiBaseUrlProvider(scope: Scope, parameters: ParametersHolder) = ApiBaseUrlProvider()

/**
 * The base URL provider is a factory, but this Retrofit is a single, so the URL is read only once.
 * The client is the unqualified OkHttpClient single. Calls go through the retry call adapter with
 * a 2000 ms timeout.
 */
fun createApiRetrofit(scope: Scope, parameters: ParametersHolder): Retrofit {
    val urls = scope.get<ApiBaseUrlProvider>()
    return Retrofit.Builder()
        .client(
            scope.get()
        )
        .baseUrl(urls.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(
            RetryCallAdapterFactory(
                timeoutMillis = 2000,
            )
        )
        .build()
}

/**
 * The base URL comes from DataCenterResolver called with null. Unlike the default Retrofit, this
 * one has no retry call adapter.
 */
fun createAdFormRetrofit(scope: Scope, parameters: ParametersHolder): Retrofit {
    return Retrofit.Builder()
        .client(
            scope.get(
                named("AdForm")
            )
        )
        .baseUrl(DataCenterResolver.resolveDataCenter(null).getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

/**
 * The collector keeps captured traffic for one hour and shows a notification while it records.
 */
fun createChuckerInterceptor(scope: Scope, parameters: ParametersHolder): ChuckerInterceptor {
    val context = scope.get<Context>()
    val collector = ChuckerCollector(
        context = context,
        // Toggles visibility of the notification.
        showNotification = true,

        // Allows to customize the retention period of collected data.
        retentionPeriod = RetentionManager.Period.ONE_HOUR
    )
    // Create the Interceptor.
    return ChuckerInterceptor.Builder(context)
        // The previously created Collector.
        .collector(collector)
        // Read the whole response body even when the client does not consume the response completely.
        .alwaysReadResponseBody(true)
        .build()
}

/**
 * OkHttp runs application interceptors in the order they are added, so the logging interceptor
 * sees each call before Chucker and before the error interceptor.
 */
fun createBaseHttpClient(scope: Scope, parameters: ParametersHolder) = OkHttpClient.Builder()
    .addInterceptor(scope.get<HttpLoggingInterceptor>())
    .addInterceptor(scope.get<ChuckerInterceptor>())
    .addInterceptor(scope.get<ErrorResponseInterceptor>())
    .build()

fun createAdFormHttpClient(scope: Scope, parameters: ParametersHolder) = run {
    val ctx = scope.get<Context>()
    // From API 28, Android does not let two processes share one WebView data directory. A process
    // whose name differs from the package name gets its own suffix, and the suffix must be set
    // before that process creates its first WebView.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val appName = Application.getProcessName()
        if (ctx.packageName != appName) {
            WebView.setDataDirectorySuffix(appName)
        }
    }

    // The WebView exists only to read the platform's default user agent and is destroyed at once.
    // Android expects WebView calls on the main thread, so the first lookup of this client should
    // happen there.
    val sdkWebView = WebView(scope.get<Context>())
    val userAgent = sdkWebView.settings.userAgentString
    sdkWebView.destroy()

    OkHttpClient.Builder()
        .addInterceptor(scope.get<HttpLoggingInterceptor>())
        .addInterceptor(scope.get<ErrorResponseInterceptor>())
        .addInterceptor(scope.get<ChuckerInterceptor>())
        .addInterceptor(UserAgentInterceptor(userAgent))
        .build()
}
}
