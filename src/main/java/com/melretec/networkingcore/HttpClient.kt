/*
 * Builds an OkHttp client with an optional response cache (null means no cache), retries after
 * connection failures, and logs traffic at the caller's level.
 */
package com.melretec.networkingcore

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun createHttpClient(cache: Cache?, level: HttpLoggingInterceptor.Level): OkHttpClient {
    return OkHttpClient.Builder()
        .cache(cache)
        .retryOnConnectionFailure(true)
        .addInterceptor(HttpLoggingInterceptor().apply {
            this.level = level
        })
        .build()
}
