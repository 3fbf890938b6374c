package com.melretec.networking.service.appsflyer

import com.melretec.networking.service.appsflyer.endpoints.AppsFlyerEndpoints
import retrofit2.HttpException

/** Built from its endpoints alone: AppsFlyer is not the flyer backend and takes no country. */
internal class AppsFlyerServiceImpl(private val endpoints: AppsFlyerEndpoints) : AppsFlyerService {

    /** The answer's body is dropped; a failed status fails the result. */
    override suspend fun sendDeviceId(url: String): Result<Unit> = runCatching {
        val response = endpoints.sendDeviceId(url)
        response.body()?.close()
        if (!response.isSuccessful) throw HttpException(response)
    }
}
