package com.melretec.networking.service.appsflyer.endpoints

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** AppsFlyer attribution requests of the newest generation: full links, outside the flyer backend. */
interface AppsFlyerEndpoints {
    @GET
    suspend fun sendDeviceId(@Url url: String): Response<ResponseBody>
}
