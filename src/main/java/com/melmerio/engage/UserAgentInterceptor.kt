package com.melmerio.engage

import okhttp3.Interceptor
import okhttp3.Response

/** Sends every request with the given User-Agent (the AdForm client's, that of the device's web view). */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
