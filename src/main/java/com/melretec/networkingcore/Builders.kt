package com.melretec.networkingcore

import com.google.gson.Gson
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/*
 * Builders of the Rx (Networking) and coroutine (NetworkingCoroutines) stacks. The services pass
 * full URLs (@Url), so the Retrofit base URL only has to be a valid one.
 */

fun buildGson(): Gson = createGson()

fun buildCache(cacheDir: File): Cache = createCache(cacheDir)

fun buildOkHttpClient(cache: Cache?, level: HttpLoggingInterceptor.Level): OkHttpClient =
    createHttpClient(cache, level)

fun buildOkHttpClientCoroutinesNetworking(cache: Cache?, logLevel: HttpLoggingInterceptor.Level): OkHttpClient =
    createHttpClient(cache, logLevel)

/** Retrofit for both stacks: Gson bodies, Rx Single/Completable results and suspend functions. */
fun buildRetrofitInstance(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
    createRetrofit(okHttpClient, gson)
        .newBuilder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
