/*
 * Builds the Retrofit instance on the given client with a fixed base URL, converting bodies with
 * the given Gson, such as createGson's.
 */
package com.melretec.networkingcore

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun createRetrofit(client: OkHttpClient, gson: Gson): Retrofit {
    return Retrofit
        .Builder()
        .client(client)
        .baseUrl("https://api-android.backend.example/v1/c/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
