package com.melmerio.engage

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Makes the Engage API's calls retry ([RetryingCall], [RetryingCallback]): up to [maxRetries]
 * times, the delay starting at [timeoutMillis] and doubling. Calls of other return types are left
 * to the next factory.
 */
class RetryCallAdapterFactory(
    private val timeoutMillis: Long,
    private val maxRetries: Int = 3,
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType

            @Suppress("UNCHECKED_CAST")
            override fun adapt(call: Call<Any>): Call<Any> = RetryingCall(call, maxRetries, timeoutMillis) as Call<Any>
        }
    }
}

/**
 * A failed response [RetryingCallback] decides about: [onStateChanged] schedules the retry (true:
 * with the growing delay), [emptyHandler] hands the response to the caller.
 */
class HttpResult(val response: retrofit2.Response<*>, val attempt: Int) {
    val statusCode: Int = response.code()
    var onStateChanged: (Boolean) -> Unit = {}
    var emptyHandler: () -> Unit = {}
}
