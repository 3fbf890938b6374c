/*
 * Builds an OkHttp client from the owner's state. It adds a logging interceptor carrying the
 * token, then sets read, write and connect timeouts in milliseconds from owner.settings. It then
 * attaches a proxy selector wrapping the JVM default and hands the builder to the owner's
 * customizer before build.
 */
package com.quarador.net.request

import com.quarador.sorting.proxy.ProxySelectorAdapter
import com.quarador.net.probe.LazyProviders
import com.quarador.net.interceptor.LoggingInterceptor
import okhttp3.OkHttpClient
import java.net.ProxySelector
import java.util.concurrent.TimeUnit

internal class ClientFactory(
    private val owner: GradientApiClient,
) : () -> Any? {
    override fun invoke(): Any? {
        val builder = OkHttpClient().newBuilder()
            .addInterceptor(LoggingInterceptor(owner.tokenProvider() as String))
            .readTimeout(owner.settings.readTimeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(owner.settings.writeTimeoutMillis, TimeUnit.MILLISECONDS)
            .connectTimeout(owner.settings.connectTimeoutMillis, TimeUnit.MILLISECONDS)
        val proxySelector = ProxySelectorAdapter(ProxySelector.getDefault())
        // The value is read and thrown away, so only any effect of reading it matters here.
        LazyProviders.lazyInstance
        // The customizer must return an OkHttpClient.Builder, or this cast throws
        // ClassCastException.
        return (owner.builderCustomizer(builder.proxySelector(proxySelector)) as OkHttpClient.Builder)
            .build()
    }
}
