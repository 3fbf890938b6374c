package com.melmerio.engage

import com.melmerio.sdk.advertising.AdvLoadError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Requests an interstitial from AdForm on the services' scope: onLoading first, then onAdForm with
 * the response and a random request id, or onError (NoFill when the server answers without an ad
 * body, Unknown when no request can be built or the call fails).
 */
internal class AdFormRequestCoroutine(
    private val services: EngageServices,
    private val callback: AdFormCallback,
) {
    fun launch(): Job = services.scope.launch(Dispatchers.Main) { run() }

    suspend fun run() {
        callback.onLoading()
        val request = EngageServices.getStore(services).buildRequest()
        if (request == null) {
            callback.onError(AdvLoadError.Unknown)
            return
        }
        val response = try {
            EngageServices.getApi(services).requestAd(request)
        } catch (e: Exception) {
            services.timber.e(e)
            callback.onError(AdvLoadError.Unknown)
            return
        }
        val body = response.body()
        when {
            !response.isSuccessful -> callback.onError(AdvLoadError.Unknown)
            body?.adServing == null -> callback.onError(AdvLoadError.NoFill)
            else -> callback.onAdForm(body, EngageServices.nextRandomId(services))
        }
    }
}
